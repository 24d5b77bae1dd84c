/*
 * Calls BabyHomeFragment.playRandomAnimation for every message, whatever its what value.
 */
package cn.beltabex.habitgo.fragment.person;

import android.os.Handler;
import android.os.Message;

class PetAnimHandler extends Handler {
	final BabyHomeFragment fragment;

	PetAnimHandler(BabyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.playRandomAnimation();
	}
}
