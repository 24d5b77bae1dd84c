/*
 * Links the welcome animations: when the childImage animation ends, it starts the dadImage
 * animation through WelcomeFragment.playDadAnimation.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class ChildAnimEndListener extends AnimatorListenerAdapter {

    final WelcomeFragment fragment;

    ChildAnimEndListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.playDadAnimation();
    }
}
