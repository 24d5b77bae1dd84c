/*
 * When the start button's entrance animation ends, starts the ripple behind it and sets ready, the
 * flag that lets WelcomeFragment's button open the login screen.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class ButtonAnimEndListener extends AnimatorListenerAdapter {

    final WelcomeFragment fragment;

    ButtonAnimEndListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        fragment.rippleBackground.startRippleAnimation();
        fragment.ready = true;
    }
}
