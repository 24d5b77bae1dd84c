/*
 * Deferred task that calls the login fragment's showLoginViews when the view's queue runs it.
 */
package cn.beltabex.habitgo.fragment;

class LoginShowViewsRunnable implements Runnable {
	final LoginFragment fragment;

	LoginShowViewsRunnable(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void run() {
		fragment.showLoginViews();
	}
}
