/*
 * A Scroller that replaces any requested scroll duration with its own stored value, so both
 * startScroll forms run for the same length of time.
 */
package cn.beltabex.habitgo.anim;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 自定义的scroller，滑动时总是使用设定的时长
 */
public class DurationScroller extends Scroller {

	/**
	 * Stays 0 unless set by the duration constructor or by setDuration, because the other
	 * constructors never assign it.
	 */
	private int duration;

	public DurationScroller(Context context, Interpolator interp,
			boolean flywheel) {
		super(context, interp, flywheel);
	}

	public DurationScroller(Context context) {
		super(context);
	}

	public DurationScroller(Context context, int duration) {
		super(context);
		this.duration = duration;
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	public void setDuration(int i) {
		duration = i;
	}

}
