/*
 * Animation callbacks for one finger scan on FingerSetFragment. At the start of the animation it
 * plays the small-finger sound for type 0 or the big-finger sound for type 1, and any other type
 * plays nothing. At the end it hands the scanned view and the type back to the fragment's
 * onSlideFinished.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 动画监听类
 * 
 */
class FingerAnimationHelper implements Animation.AnimationListener {
	final FingerSetFragment fragment;
	private final ImageView view;
	private final int type;

	FingerAnimationHelper(FingerSetFragment fragment, int type,
			ImageView iv_finger_scan) {
		this.fragment = fragment;
		this.type = type;
		this.view = iv_finger_scan;
	}

	@Override
	public void onAnimationStart(Animation animation) {

		switch (type) {
		// 小拇指
		case 0:
			fragment.smallFingerSound.start();
			break;
		// 大拇指
		case 1:
			fragment.bigFingerSound.start();
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		fragment.onSlideFinished(view, type);
	}

}
