/*
 * Relative layout that draws expanding, fading rings behind its other children. init adds four
 * square ring views centered in the layout. Each ring gets three infinitely repeating 3000 ms
 * animators, scale 1 to 4 and alpha 1 to 0, all combined in one AnimatorSet. startRippleAnimation
 * and stopRippleAnimation show or hide the rings and start or end that set, and animationRunning
 * makes repeated calls no-ops.
 */
package cn.beltabex.habitgo.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import cn.beltabex.habitgo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹背景：从中心向外不断扩散并淡出的圆圈，画在布局里其它子控件的下面。
 */
public class RippleBackground extends RelativeLayout {

	private static final int RIPPLE_COUNT = 4;
	private static final int DURATION = 3000;
	private static final float RADIUS_DP = 50;
	private static final float SCALE = 4f;

	private final List<View> rippleViews = new ArrayList<View>();
	private AnimatorSet animatorSet;
	private boolean animationRunning;

	public RippleBackground(Context context) {
		this(context, null);
	}

	public RippleBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// Diameter in pixels of the unscaled ring, e.g. 200 px at density 2, growing to 800 px at
		// the end of each cycle.
		int size = (int) (2 * RADIUS_DP * getResources().getDisplayMetrics().density);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(getResources().getColor(R.color.view_ripple));
		List<Animator> animators = new ArrayList<Animator>();
		for (int i = 0; i < RIPPLE_COUNT; i++) {
			RippleView rippleView = new RippleView(getContext(), paint);
			LayoutParams params = new LayoutParams(size, size);
			params.addRule(CENTER_IN_PARENT, TRUE);
			// 构造时添加，xml 中的子控件之后才加入，所以波纹在最底层
			addView(rippleView, params);
			rippleView.setVisibility(INVISIBLE);
			// 等待启动延迟期间不显示
			rippleView.setAlpha(0f);
			rippleViews.add(rippleView);
			// Integer math gives delays of 0, 750, 1500 and 2250 ms, so a new ring starts every
			// quarter cycle.
			long delay = i * DURATION / RIPPLE_COUNT;
			animators.add(repeating(ObjectAnimator.ofFloat(rippleView, "scaleX", 1f, SCALE), delay));
			animators.add(repeating(ObjectAnimator.ofFloat(rippleView, "scaleY", 1f, SCALE), delay));
			animators.add(repeating(ObjectAnimator.ofFloat(rippleView, "alpha", 1f, 0f), delay));
		}
		animatorSet = new AnimatorSet();
		// Set on the AnimatorSet, the interpolator is passed to each child animator.
		animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
		animatorSet.playTogether(animators);
	}

	private static ObjectAnimator repeating(ObjectAnimator animator, long delay) {
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setRepeatMode(ValueAnimator.RESTART);
		animator.setStartDelay(delay);
		animator.setDuration(DURATION);
		return animator;
	}

	public void startRippleAnimation() {
		if (animationRunning) {
			return;
		}
		for (View rippleView : rippleViews) {
			rippleView.setVisibility(VISIBLE);
		}
		animatorSet.start();
		animationRunning = true;
	}

	public void stopRippleAnimation() {
		if (!animationRunning) {
			return;
		}
		// end() moves the animators to their final values before the rings are hidden.
		animatorSet.end();
		for (View rippleView : rippleViews) {
			rippleView.setVisibility(INVISIBLE);
		}
		animationRunning = false;
	}

	private static class RippleView extends View {

		private final Paint paint;

		RippleView(Context context, Paint paint) {
			super(context);
			this.paint = paint;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The circle fills the smaller side. The view is square, so (radius, radius) is its
			// center, and the ring grows through the view's scale.
			float radius = Math.min(getWidth(), getHeight()) / 2f;
			canvas.drawCircle(radius, radius, radius, paint);
		}
	}
}
