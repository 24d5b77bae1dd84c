/*
 * After the award text slides in on the second welcome page, this replaces the persist text and
 * starts the short leftward slide of both texts.
 */
package cn.beltabex.habitgo.fragment.welcome;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeTwoAwardInListener extends AnimatorListenerAdapter {
	final WelcomeTwoFragment fragment;

	WelcomeTwoAwardInListener(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.persistText.setText("坚持，");
		fragment.slideOutTexts();
	}
}
