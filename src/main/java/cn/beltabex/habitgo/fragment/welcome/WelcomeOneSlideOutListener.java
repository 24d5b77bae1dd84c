/*
 * Last step of the first welcome page: after the small finger slides out, WelcomeActivity is asked
 * to show page 1.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeOneSlideOutListener extends AnimatorListenerAdapter {
	final WelcomeOneFragment fragment;

	WelcomeOneSlideOutListener(WelcomeOneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.activity.setCurrentPage(1);
	}
}
