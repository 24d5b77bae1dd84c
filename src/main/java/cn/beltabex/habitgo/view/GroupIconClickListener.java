/*
 * On click, passes the show view's isHasGroup value, read at click time, to the
 * OnGroupIvClickListener; with a null listener the click is ignored.
 */
package cn.beltabex.habitgo.view;

import android.view.View;

/**
 * 点击组队图标时把是否已有组队交给外部监听器。
 */
class GroupIconClickListener implements View.OnClickListener {

	final HabigoShowView showView;
	final HabigoShowView.OnGroupIvClickListener listener;

	GroupIconClickListener(HabigoShowView showView, HabigoShowView.OnGroupIvClickListener listener) {
		this.showView = showView;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onGroupIvClick(showView.isHasGroup);
		}
	}
}
