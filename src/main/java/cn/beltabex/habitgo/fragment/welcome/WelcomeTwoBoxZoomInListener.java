/*
 * Once the box has zoomed into the circle on the second welcome page, this restarts the ripple and
 * schedules the award reveal.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeTwoBoxZoomInListener extends AnimatorListenerAdapter {
	final WelcomeTwoFragment fragment;

	WelcomeTwoBoxZoomInListener(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.restartRippleAndShowAward();
	}
}
