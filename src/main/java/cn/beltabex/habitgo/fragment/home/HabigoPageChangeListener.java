/*
 * Pauses the home pager's timed advance while the user touches it: dragging or settling clears the
 * fragment's autoScrolling flag, and returning to idle sets it again. AutoScrollHandler checks
 * this flag before each advance.
 */
package cn.beltabex.habitgo.fragment.home;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

class HabigoPageChangeListener implements OnPageChangeListener {

	final HabigoHomeFragment fragment;

	HabigoPageChangeListener(HabigoHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int index) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	/**
	 * 滚动状态改变
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		switch (state) {
		/**
		 * 什么都没做，也就是空闲
		 */
		case ViewPager.SCROLL_STATE_IDLE:
			// Timed advances also pass through settling and back to idle, so they switch the flag
			// off and then on again.
			fragment.autoScrolling = true;
			break;
		/**
		 * 开始滚动，也就是开始拖动控件
		 */
		case ViewPager.SCROLL_STATE_DRAGGING:
			fragment.autoScrolling = false;
			break;
		/**
		 * 正在翻页
		 */
		case ViewPager.SCROLL_STATE_SETTLING:
			fragment.autoScrolling = false;
			break;
		}
	}
}
