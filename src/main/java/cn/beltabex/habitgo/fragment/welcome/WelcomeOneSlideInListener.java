/*
 * Second step of the first welcome page: once the small finger's slide-in ends, the welcome text
 * is shown and bounced in.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeOneSlideInListener extends AnimatorListenerAdapter {
	final WelcomeOneFragment fragment;

	WelcomeOneSlideInListener(WelcomeOneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.showWelcomeText();
	}
}
