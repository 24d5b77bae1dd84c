/*
 * While the circle is zoomed out on the second welcome page, this swaps its picture to the box and
 * then zooms it back in.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.anim.AnimatorListenerAdapter;

import com.nineoldandroids.animation.Animator;

class WelcomeTwoZoomOutEndListener extends AnimatorListenerAdapter {
	final WelcomeTwoFragment fragment;

	WelcomeTwoZoomOutEndListener(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The box is set before playZoomInBox, so the view comes back already showing it instead
		// of the bean image.
		Bitmap box = BitmapFactory.decodeResource(fragment.getResources(),
				R.drawable.welcome_box);
		fragment.circleImage.setImageBitmap(box);
		fragment.playZoomInBox();
	}
}
