/*
 * Stacks three SlidingCard views, with cards[0] on top and the others shifted down and narrowed. A
 * horizontal drag past the touch slop that beats the vertical movement is intercepted, and the top
 * card's content view follows the finger with a slight tilt. Releasing beyond a third of the width
 * swipes it off, runs the listener's rotateCards and rebinds every card through bindCard; a
 * shorter release springs back. Touches are ignored until initCardView sets the listener, and
 * while a swipe animation runs.
 */
package cn.beltabex.habitgo.view.slidingcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 照片卡片堆：最上面的卡片可左右滑走，滑走后调用 rotateCards() 轮换数据，
 * 再用 bindCard(card, position) 重新绑定每张卡片(position 0 为最上面)。
 */
public class ContainerView extends FrameLayout {

	private static final int CARD_COUNT = 3;
	private static final float CARD_OFFSET_DP = 10;
	private static final float CARD_SCALE_STEP = 0.06f;

	private final SlidingCard[] cards = new SlidingCard[CARD_COUNT];
	private final int touchSlop;
	private final float cardOffset;
	private OnCardBindListener listener;
	private float downX;
	private float downY;
	private boolean dragging;
	private boolean animating;

	public ContainerView(Context context) {
		this(context, null);
	}

	public ContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		cardOffset = CARD_OFFSET_DP * getResources().getDisplayMetrics().density;
	}

	/**
	 * 建立卡片堆并绑定数据
	 *
	 * @param listener      绑定与轮换数据的回调
	 * @param cardLayoutRes 每张卡片的布局
	 * @param contentViewId 卡片布局里滑动时移动的视图id
	 */
	public void initCardView(OnCardBindListener listener, int cardLayoutRes, int contentViewId) {
		this.listener = listener;
		removeAllViews();
		// 先加的在下面，所以倒着加，cards[0] 在最上面
		for (int i = CARD_COUNT - 1; i >= 0; i--) {
			SlidingCard card = new SlidingCard(getContext());
			card.setContentView(cardLayoutRes, contentViewId);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Leaves room for the lowest card's downward shift. E.g. 10 dp at density 3 is 30 px,
			// so the margin is 60 px, and the cards scale to 1, 0.94 and 0.88.
			params.bottomMargin = (int) (cardOffset * (CARD_COUNT - 1));
			addView(card, params);
			// 下面的卡片依次下移、变窄，露出底边
			card.setTranslationY(cardOffset * i);
			card.setScaleX(1 - CARD_SCALE_STEP * i);
			cards[i] = card;
		}
		bindCards();
	}

	private void bindCards() {
		for (int i = 0; i < CARD_COUNT; i++) {
			listener.bindCard(cards[i], i);
		}
	}

	/**
	 * 让外层 ViewPager 把水平滑动交给卡片
	 */
	@Override
	public boolean canScrollHorizontally(int direction) {
		return listener != null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (listener == null || animating) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
				// Stops the outer parent, such as a pager, from taking the rest of the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (listener == null || animating) {
			return false;
		}
		View top = cards[0].getContentView();
		// Computed before the switch; ACTION_DOWN resets downX, so only later events use this
		// value.
		float dx = event.getX() - downX;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			top.setTranslationX(dx);
			// The tilt grows with the drag, e.g. 300 px on a 900 px wide view gives 5 degrees.
			top.setRotation(15 * dx / getWidth());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			// Integer division: a 900 px width needs more than 300 px of travel.
			if (Math.abs(dx) > getWidth() / 3) {
				swipeOut(top, dx > 0);
			} else {
				top.animate().translationX(0).rotation(0).setDuration(200).setListener(null).start();
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void swipeOut(final View top, boolean toRight) {
		animating = true;
		float target = (toRight ? 1.5f : -1.5f) * getWidth();
		top.animate().translationX(target).rotation(toRight ? 30 : -30).setDuration(250)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Clears the listener so that later animate() calls on this view don't
						// rerun this callback.
						top.animate().setListener(null);
						// The content view returns to rest before rebinding, so the same card
						// shows the next data.
						top.setTranslationX(0);
						top.setRotation(0);
						// 数据轮换后重新绑定，最上面显示下一张
						listener.rotateCards();
						bindCards();
						animating = false;
					}
				}).start();
	}

	public interface OnCardBindListener {
		void bindCard(SlidingCard card, int position);

		void rotateCards();
	}
}
