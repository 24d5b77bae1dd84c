package cn.beltabex.habitgo.fragment.award;

import android.os.Handler;
import android.os.Message;

/**
 * Runs when the gift fragment's delayed message arrives: it stops AwardCostBenFragment's static
 * background animation if one was set, then calls animateRemainAward.
 */
class GiftAnimationHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (AwardCostBenFragment.bgAnimation != null) {
			AwardCostBenFragment.bgAnimation.stop();
		}
		AwardCostBenFragment.animateRemainAward();
	}
}
