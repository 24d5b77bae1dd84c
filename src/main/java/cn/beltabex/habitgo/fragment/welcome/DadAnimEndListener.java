/*
 * Next link in the welcome chain: when the dadImage animation ends, it starts the start button's
 * entrance animation through playButtonAnimation.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class DadAnimEndListener extends AnimatorListenerAdapter {

    final WelcomeFragment fragment;

    DadAnimEndListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.playButtonAnimation();
    }
}
