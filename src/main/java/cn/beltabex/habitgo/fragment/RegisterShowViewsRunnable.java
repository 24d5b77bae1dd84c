/*
 * Deferred task that calls the registration fragment's showRegisterViews when the view's delayed
 * post runs it.
 */
package cn.beltabex.habitgo.fragment;

class RegisterShowViewsRunnable implements Runnable {
	final RegisterFragment fragment;

	RegisterShowViewsRunnable(RegisterFragment registerFragment) {
			fragment = registerFragment;
		}

	@Override
	public void run() {
		fragment.showRegisterViews();
		}
	}
