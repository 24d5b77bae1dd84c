/*
 * Uses the view Animation listener, unlike the other steps, because the image's scale and fade run
 * as an AnimationSet; its end slides the texts out.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.view.animation.Animation;

import cn.beltabex.habitgo.anim.AnimationListenerAdapter;

class WelcomeThreeAnimationEndListener extends AnimationListenerAdapter {
	final WelcomeThreeFragment fragment;

	WelcomeThreeAnimationEndListener(WelcomeThreeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.slideOutTexts();
	}
}
