/*
 * Click handler that cancels one gift choice: it marks the SnsGiftBox unselected, hides the row's
 * cancel mark and strips the icon's color filter, then calls the adapter's cancel callback when
 * one is set.
 */
package cn.beltabex.habitgo.adapter.friend;

import android.view.View;

import cn.beltabex.habitgo.bean.sns.SnsGiftBox;

class GiftChoiceCancelListener implements View.OnClickListener {
	final GvGiftChoiceAdapter adapter;
	private final SnsGiftBox box;
	private final GvGiftChoiceAdapter.GiftViewHolder holder;

	GiftChoiceCancelListener(GvGiftChoiceAdapter adapter, SnsGiftBox box, GvGiftChoiceAdapter.GiftViewHolder holder) {
		this.adapter = adapter;
		this.box = box;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		box.setSelect(false);
		holder.cancel.setVisibility(View.INVISIBLE);
		holder.icon.clearColorFilter();
		if (adapter.mOnTvCancelClickListener != null) {
			adapter.mOnTvCancelClickListener.onCancel();
		}
	}
}
