/*
 * Supplies empty start, cancel and repeat callbacks for the nineoldandroids Animator listener,
 * leaving onAnimationEnd as the only method a subclass must write.
 */
package cn.beltabex.habitgo.anim;

public abstract class AnimatorListenerAdapter implements com.nineoldandroids.animation.Animator.AnimatorListener{

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
		
		
	}


}
