/*
 * Pull-to-refresh wrapper around its first child. onInterceptTouchEvent claims the gesture once
 * the finger passes the touch slop downward while the child can't scroll up, or upward while it
 * can't scroll down. onTouchEvent then moves the child by half the finger distance, capped at 120
 * dp either way. On release, an offset of at least 64 dp holds the child at 64 dp and calls
 * onRefresh until finishRefreshing. An offset of at most -64 dp springs back and calls onLoadMore,
 * and anything else just springs back. dispatchDraw draws the circle in the exposed gap.
 */
package cn.beltabex.habitgo.view.circle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.beltabex.habitgo.R;

/**
 * 下拉刷新/上拉加载布局：包住一个可滚动的子控件(如ListView)。子控件到顶后下拉，
 * 露出的空白处画一个圆圈，拉够距离松手即刷新，圆圈转动直到 finishRefreshing()；
 * 到底后上拉松手则回调 onLoadMore()。
 */
public class CircleRefreshLayout extends FrameLayout {

	private static final float TRIGGER_DP = 64;
	private static final float MAX_DRAG_DP = 120;

	private final float triggerDistance;
	private final float maxDragDistance;
	private final int touchSlop;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF arcRect = new RectF();
	private CircleRefreshListener listener;
	private float downY;
	private boolean dragging;
	private boolean refreshing;
	private ValueAnimator offsetAnimator;

	public CircleRefreshLayout(Context context) {
		this(context, null);
	}

	public CircleRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		triggerDistance = TRIGGER_DP * density;
		maxDragDistance = MAX_DRAG_DP * density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setColor(getResources().getColor(R.color.view_refresh_circle));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * density);
	}

	public void setOnRefreshListener(CircleRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * 结束刷新，内容回到原位
	 */
	public void finishRefreshing() {
		refreshing = false;
		animateOffsetTo(0);
	}

	private View getContent() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = getContent();
		// While refreshing, every touch passes to the child, so the held offset can't be dragged.
		if (content == null || refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			if ((dy > touchSlop && !content.canScrollVertically(-1))
					|| (dy < -touchSlop && !content.canScrollVertically(1))) {
				dragging = true;
				// Restarting from here makes the offset begin at zero instead of jumping by the
				// slop.
				downY = ev.getY();
				if (offsetAnimator != null) {
					// Stops any return animation so that it doesn't fight the new drag.
					offsetAnimator.cancel();
				}
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		View content = getContent();
		if (content == null || refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// 阻尼：手指移动一半的距离
			float offset = (event.getY() - downY) / 2;
			// E.g. at density 2 the trigger is 128 px and the cap 240 px. A 300 px pull gives 150
			// px, enough to refresh; a 200 px pull gives 100 px and springs back.
			offset = Math.max(-maxDragDistance, Math.min(maxDragDistance, offset));
			content.setTranslationY(offset);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			onRelease(content.getTranslationY());
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void onRelease(float offset) {
		if (offset >= triggerDistance) {
			refreshing = true;
			animateOffsetTo(triggerDistance);
			if (listener != null) {
				listener.onRefresh();
			}
		} else {
			animateOffsetTo(0);
			if (offset <= -triggerDistance && listener != null) {
				listener.onLoadMore();
			}
		}
	}

	private void animateOffsetTo(float target) {
		final View content = getContent();
		if (content == null) {
			return;
		}
		if (offsetAnimator != null) {
			offsetAnimator.cancel();
		}
		offsetAnimator = ValueAnimator.ofFloat(content.getTranslationY(), target);
		offsetAnimator.setDuration(250);
		offsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				content.setTranslationY((Float) animation.getAnimatedValue());
				invalidate();
			}
		});
		offsetAnimator.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View content = getContent();
		if (content == null) {
			return;
		}
		float offset = content.getTranslationY();
		if (offset == 0) {
			return;
		}
		// 圆圈画在露出的空白中间，拉得越多画得越满
		float gap = Math.abs(offset);
		// The radius is a quarter of the gap, up to the trigger, and the progress arc sweeps in
		// proportion. E.g. a 64 px gap with a 128 px trigger draws a half circle of radius 16.
		float radius = Math.min(gap, triggerDistance) / 4;
		float cx = getWidth() / 2f;
		float cy = offset > 0 ? gap / 2 : getHeight() - gap / 2;
		arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
		if (refreshing) {
			// The 270-degree arc's start angle turns once per second, and
			// postInvalidateOnAnimation keeps redrawing each frame while the refresh lasts.
			float start = (System.currentTimeMillis() % 1000) * 360f / 1000;
			canvas.drawArc(arcRect, start, 270, false, paint);
			postInvalidateOnAnimation();
		} else {
			canvas.drawArc(arcRect, -90, 360 * Math.min(1, gap / triggerDistance), false, paint);
		}
	}

	public interface CircleRefreshListener {
		void onRefresh();

		void onLoadMore();
	}
}
