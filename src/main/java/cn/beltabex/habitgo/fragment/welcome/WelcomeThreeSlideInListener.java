/*
 * Links the third welcome page's text slide-in to the next step: when the second text arrives, the
 * image is shown with its scale and fade.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeThreeSlideInListener extends AnimatorListenerAdapter {
	final WelcomeThreeFragment fragment;

	WelcomeThreeSlideInListener(WelcomeThreeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.showImageWithAnimation();
	}
}
