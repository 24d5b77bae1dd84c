/*
 * Ends the third welcome page: once the last text has slid out, WelcomeActivity is told to switch
 * to page 3.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeThreeSlideOutListener extends AnimatorListenerAdapter {
	final WelcomeThreeFragment fragment;

	WelcomeThreeSlideOutListener(WelcomeThreeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.activity.setCurrentPage(3);
	}
}
