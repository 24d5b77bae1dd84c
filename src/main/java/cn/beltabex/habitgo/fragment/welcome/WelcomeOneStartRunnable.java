package cn.beltabex.habitgo.fragment.welcome;

/**
 * Deferred start for the entrance animations, posted from onResume.
 */
class WelcomeOneStartRunnable implements Runnable {
	final WelcomeOneFragment fragment;

	WelcomeOneStartRunnable(WelcomeOneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.playEntranceAnimations();
	}
}
