/*
 * After the award and persist texts shift 60 dp left on the second welcome page, this plays the
 * circle's tada.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeTwoSlideOutEndListener extends AnimatorListenerAdapter {
	final WelcomeTwoFragment fragment;

	WelcomeTwoSlideOutEndListener(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.playTada();
	}
}
