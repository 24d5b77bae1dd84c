/*
 * Drives the habit pager's timed advance: each message moves the pager one page forward, then
 * schedules the next message.
 */
package cn.beltabex.habitgo.fragment.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class AutoScrollHandler extends Handler {
	final HabigoHomeFragment fragment;

	AutoScrollHandler(HabigoHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.autoScrolling && fragment.pageViews.size() != 0) {
			fragment.currentPage = fragment.viewPager.getCurrentItem();
			fragment.currentPage++;
			fragment.viewPager.setCurrentItem(fragment.currentPage);
		}
		// Reposts even while paused, so the loop keeps running until onDestroyView removes its
		// messages.
		sendEmptyMessageDelayed(0, 2500L);
	}
}
