/*
 * Waits for the registration screen's exit animation to end and then asks the hosting login
 * activity to switch fragments. Start, repeat and cancel events do nothing.
 */
package cn.beltabex.habitgo.fragment;

import com.nineoldandroids.animation.Animator;

class RegisterAnimatorListener implements Animator.AnimatorListener {
	final RegisterFragment fragment;

	RegisterAnimatorListener(RegisterFragment registerFragment) {
		fragment = registerFragment;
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
