/*
 * Asks the activity for more members when a list scroll comes to rest near the end, but only once
 * the first batch is large enough to page.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.widget.AbsListView;

/**
 * 上拉加载
 */
class GouGroupScrollListener implements AbsListView.OnScrollListener {
	
	final GouGroupActivity activity;
	
	GouGroupScrollListener(GouGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.members.size() >= 30 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Fires when the last visible position is within three of the adapter count. For
			// example, with 30 items it needs position 27 or higher.
			if (activity.memberWall.getLastVisiblePosition() >= activity.adapterImageGv.getCount() - 3) {
				activity.loadMember();
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
}
