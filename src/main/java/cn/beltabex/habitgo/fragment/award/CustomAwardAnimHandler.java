/*
 * Runs when the fragment's delayed message arrives: it stops the static background animation if
 * one was set, then scales in the result views.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Handler;
import android.os.Message;

class CustomAwardAnimHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		if (CustomAwardAnimFragment.bgAnimation != null) {
			CustomAwardAnimFragment.bgAnimation.stop();
		}
		CustomAwardAnimFragment.playScaleIn();
	}
}
