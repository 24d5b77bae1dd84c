/*
 * Whatever the message, stops LotteryResultFragment's static bgAnimation and calls its
 * showAwardResult.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Handler;
import android.os.Message;

class ResultAnimationHandler extends Handler {

	@Override
	public void handleMessage(Message msg) {
		LotteryResultFragment.bgAnimation.stop();
		LotteryResultFragment.showAwardResult();
	}
}
