/*
 * Posted 200 ms after the ripple starts, it runs the circle's pop-in scale on the UI thread.
 */
package cn.beltabex.habitgo.fragment.welcome;

class WelcomeTwoScaleRunnable implements Runnable {
	final WelcomeTwoFragment fragment;

	WelcomeTwoScaleRunnable(WelcomeTwoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.scaleCircle();
	}
}
