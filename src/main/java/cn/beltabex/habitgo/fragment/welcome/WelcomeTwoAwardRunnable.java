/*
 * Posted 1000 ms after the ripple restarts on the second welcome page, it swaps the circle to the
 * award picture and then slides both texts off past the screen's right edge.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.beltabex.habitgo.R;

class WelcomeTwoAwardRunnable implements Runnable {
	final WelcomeTwoFragment fragment;

	WelcomeTwoAwardRunnable(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Bitmap award = BitmapFactory.decodeResource(
				fragment.getResources(), R.drawable.welcome_award);
		fragment.circleImage.setImageBitmap(award);
		fragment.slideAwardIn();
	}
}
