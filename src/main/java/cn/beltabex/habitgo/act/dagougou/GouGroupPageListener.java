/*
 * Sets the activity's hasMore flag from the pager's scroll state. It is false while the user drags
 * or the pager settles, and true once idle. GouGroupAutoScrollHandler advances pages only while
 * hasMore is true, so it never fights a touch.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.support.v4.view.ViewPager;

class GouGroupPageListener implements ViewPager.OnPageChangeListener {
	
	final GouGroupActivity activity;
	
	GouGroupPageListener(GouGroupActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		switch(state){
		case ViewPager.SCROLL_STATE_DRAGGING:
			activity.hasMore=false;
			break;
		case ViewPager.SCROLL_STATE_IDLE:
			activity.hasMore=true;
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			activity.hasMore=false;
			break;
		default:
			break;
		
		}
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		
	}
}
