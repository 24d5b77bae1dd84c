/*
 * When the gift grid adapter reports a cancel, this makes the gift choice fragment's confirm (next
 * step) text invisible, so it keeps its layout space.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.view.View;

import cn.beltabex.habitgo.adapter.friend.GvGiftChoiceAdapter;

class ChoiceCancelListener implements GvGiftChoiceAdapter.GiftCancelClickListener {
	
	final GiftChoiceFragment fragment;

	ChoiceCancelListener(GiftChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		fragment.confirmText.setVisibility(View.INVISIBLE);
	}

}
