package cn.beltabex.habitgo.anim;

import android.animation.Animator;

/**
 * Start, cancel and repeat are no-ops here, and onAnimationEnd is left for every subclass to
 * implement.
 */
public abstract class AnimatorEndAdapter implements Animator.AnimatorListener {

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
