/*
 * Chains the first welcome page: when the welcome text finishes bouncing in, it starts the exit
 * animations of WelcomeOneFragment.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeOneBounceListener extends AnimatorListenerAdapter {
	final WelcomeOneFragment fragment;

	WelcomeOneBounceListener(WelcomeOneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.playExitAnimations();
	}
}
