/*
 * Waits for the login screen's exit animation to end and then asks the hosting login activity to
 * switch fragments. Start, repeat and cancel events do nothing.
 */
package cn.beltabex.habitgo.fragment;

import com.nineoldandroids.animation.Animator;

class LoginAnimatorListener implements Animator.AnimatorListener {
	final LoginFragment fragment;

	LoginAnimatorListener(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		fragment.activity.switchFragment();
	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

}
