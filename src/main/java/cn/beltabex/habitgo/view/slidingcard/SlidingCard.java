/*
 * A FrameLayout that inflates a card layout into itself and keeps the child view that moves when
 * the card slides, falling back to the whole card.
 */
package cn.beltabex.habitgo.view.slidingcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 卡片堆里的一张卡片：装着 ContainerView 给的卡片布局，滑动时移动其中的内容视图。
 */
public class SlidingCard extends FrameLayout {

	private View contentView;

	public SlidingCard(Context context) {
		super(context);
	}

	public SlidingCard(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加载卡片布局，contentViewId 为滑动时移动的视图，找不到时移动整张卡片
	 */
	void setContentView(int cardLayoutRes, int contentViewId) {
		LayoutInflater.from(getContext()).inflate(cardLayoutRes, this, true);
		contentView = findViewById(contentViewId);
		// If the id is not found, the card itself is used, so after this call getContentView never
		// returns null.
		if (contentView == null) {
			contentView = this;
		}
	}

	View getContentView() {
		return contentView;
	}
}
