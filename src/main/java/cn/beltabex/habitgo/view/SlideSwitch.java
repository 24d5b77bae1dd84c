/*
 * Draws a rounded track with a white thumb and keeps two states: isOpen, the logical value, and
 * thumbFraction, the thumb's drawn position from 0 to 1. A touch drags the thumb, or toggles it on
 * a tap. Release goes through slideTo, which animates the thumb and notifies the SlideListener
 * only when the state changes. setState jumps straight to a state without notifying.
 */
package cn.beltabex.habitgo.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.beltabex.habitgo.R;

/**
 * 滑动开关：点击或左右拖动滑块切换开/关，用户切换后通知 SlideListener。
 */
public class SlideSwitch extends View {

	private static final float DEFAULT_WIDTH_DP = 50;
	private static final float DEFAULT_HEIGHT_DP = 28;

	private boolean isOpen;
	/** 滑块位置：0 为关，1 为开 */
	private float thumbFraction;
	private SlideListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF trackRect = new RectF();
	private final int touchSlop;
	private final int colorOn;
	private final int colorOff;
	/**
	 * Finger x and thumb position at ACTION_DOWN; drags are measured from these.
	 */
	private float downX;
	private float downFraction;
	private boolean dragged;
	private ValueAnimator animator;

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		colorOn = getResources().getColor(R.color.view_switch_on);
		colorOff = getResources().getColor(R.color.view_switch_off);
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}

	/**
	 * 直接设置开关状态，不通知监听器
	 */
	public void setState(boolean isOpen) {
		if (animator != null) {
			animator.cancel();
		}
		this.isOpen = isOpen;
		thumbFraction = isOpen ? 1 : 0;
		invalidate();
	}

	public boolean getState() {
		return isOpen;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Defaults to 50x28 dp when the spec allows, e.g. 150x84 px at density 3 under
		// wrap_content.
		setMeasuredDimension(resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
				resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float width = getWidth();
		float height = getHeight();
		float radius = height / 2;
		trackRect.set(0, 0, width, height);
		paint.setColor(thumbFraction > 0.5f ? colorOn : colorOff);
		canvas.drawRoundRect(trackRect, radius, radius, paint);
		// The thumb center moves from radius to width minus radius, e.g. from 42 to 108 px on a
		// 150x84 track.
		float thumbX = radius + thumbFraction * (width - height);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(thumbX, radius, radius * 0.85f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			// A disabled switch refuses the gesture so that it reaches other views.
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (animator != null) {
				animator.cancel();
			}
			downX = event.getX();
			downFraction = thumbFraction;
			dragged = false;
			// Keeps a scrolling parent from taking the gesture once the drag moves.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - downX;
			if (Math.abs(dx) > touchSlop) {
				dragged = true;
			}
			if (dragged && getWidth() > getHeight()) {
				// Travel is width minus height, so on a 150x84 switch a 33 px drag from off gives
				// 0.5. The guard skips zero or negative travel.
				thumbFraction = Math.max(0, Math.min(1, downFraction + dx / (getWidth() - getHeight())));
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			// 拖动时按滑块过半与否决定，单击则取反
			slideTo(dragged ? thumbFraction > 0.5f : !isOpen);
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture returns the thumb to the current state without notifying.
			slideTo(isOpen);
			break;
		}
		return true;
	}

	private void slideTo(boolean open) {
		animator = ValueAnimator.ofFloat(thumbFraction, open ? 1 : 0);
		animator.setDuration(200);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				thumbFraction = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
		// isOpen changes and the listener runs at once, before the 200 ms animation ends.
		if (open != isOpen) {
			isOpen = open;
			if (listener != null) {
				if (open) {
					listener.onSwitchOn();
				} else {
					listener.onSwitchOff();
				}
			}
		}
	}

	public interface SlideListener {
		void onSwitchOn();

		void onSwitchOff();
	}
}
