/*
 * Final step of the second welcome page: after both texts slide off to the right, WelcomeActivity
 * is told to show page 2.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeTwoSlideEndListener extends AnimatorListenerAdapter {
	final WelcomeTwoFragment fragment;

	WelcomeTwoSlideEndListener(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		fragment.activity.setCurrentPage(2);
	}
}
