/*
 * Posted once the gift box frames have played; running it finishes the activity that hosts the
 * send animation fragment.
 */
package cn.beltabex.habitgo.fragment.friend;

/**结束动画界面*/
class FinishActivityRunnable implements Runnable {
	
	final SendGiftAnimFragment fragment;

	FinishActivityRunnable(SendGiftAnimFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.activity.finish();
	}

}
