/*
 * Follows the circle's entrance zoom on the second welcome page by starting the ripple, which then
 * schedules the pop-in scale 200 ms later.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeTwoZoomInEndListener extends AnimatorListenerAdapter {
	final WelcomeTwoFragment fragment;

	WelcomeTwoZoomInEndListener(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		fragment.startRipple();
	}
}
