/*
 * Closes the gift fragment's host activity when run; playGiftFrames posts it to run after the
 * frames finish.
 */
package cn.beltabex.habitgo.fragment.award;

class FinishActivityTask implements Runnable{
	final GiftAnimationFragment fragment;
	FinishActivityTask(GiftAnimationFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public void run() {
		fragment.activity.finish();
		
	}

}
