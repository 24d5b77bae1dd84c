/*
 * Requests the next page of icons when scrolling stops near the end of the grid.
 */
package cn.beltabex.habitgo.act.habigo;

import android.widget.AbsListView;

class IcoScrollListener implements AbsListView.OnScrollListener {
final HabigocustomSetIcoActivity activity;

IcoScrollListener(final HabigocustomSetIcoActivity activity) {
	this.activity = activity;
}

@Override
public void onScrollStateChanged(AbsListView view, int scrollState) {
	if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

		if (activity.nextPage == 0) {
			return;
		}

		// Load the next page once the last rows come into view
		if (activity.icoGrid.getLastVisiblePosition() >= activity.icoAdapter.getCount() - 3) {
			// With 20 items loaded, a last visible position of 17 or more triggers the load.
			// loadIcons itself skips the request while another one is pending.
			activity.loadIcons();
		}
	}
}

@Override
public void onScroll(AbsListView view, int firstVisibleItem,
		int visibleItemCount, int totalItemCount) {

}
}
