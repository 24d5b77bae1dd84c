/*
 * Animation callbacks for one finger scan on FingerSetFragment2. The start plays soundSmall for
 * type 0 or soundBig for type 1, with no sound for other types. The end returns the scan view and
 * the type to onPressAnimationEnd, which updates the fingerprint state.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 动画监听类
 * 
 */
class FingerAnimationListener implements Animation.AnimationListener {
	final FingerSetFragment2 fragment;
	private final ImageView view;
	private final int type;

	FingerAnimationListener(FingerSetFragment2 fragment, int type,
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
			fragment.soundSmall.start();
			break;
		// 大拇指
		case 1:
			fragment.soundBig.start();
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

		fragment.onPressAnimationEnd(view, type);
	}
}
