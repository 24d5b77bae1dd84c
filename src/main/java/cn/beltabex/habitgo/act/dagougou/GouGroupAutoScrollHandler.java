package cn.beltabex.habitgo.act.dagougou;

import android.os.Handler;
import android.os.Message;

class GouGroupAutoScrollHandler extends Handler {
	final GouGroupActivity activity;
	
	GouGroupAutoScrollHandler(GouGroupActivity activity) {
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()||activity.isChangingConfigurations()) {
			return;
		}
		// Advances one page and wraps around, e.g. page 4 of 5 slots goes to 0. The size check
		// avoids modulo by zero.
		if (activity.hasMore&&activity.vomitSlots.size()!=0) {
			activity.pageIndex = activity.imageWall.getCurrentItem();
			activity.pageIndex++;
			activity.imageWall.setCurrentItem(activity.pageIndex%activity.vomitSlots.size());
		}
		// Reschedules every 2500 ms even when a step is skipped, so the loop keeps running once
		// started until the screen is finishing or being recreated.
		sendEmptyMessageDelayed(0, 2500);
	}
}
