/*
 * Arms the tap on the second welcome page: once the circle's pop-in scale ends, the hint appears
 * and canExchange lets the next circle tap start the exchange.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.view.View;

import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeTwoScaleEndListener extends AnimatorListenerAdapter {
	final WelcomeTwoFragment fragment;

	WelcomeTwoScaleEndListener(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		fragment.hintText.setVisibility(View.VISIBLE);
		fragment.canExchange = true;
	}
}
