/*
 * Ends the bean-drop step of GiftAnimationFragment: when the drop animation finishes, it hides the
 * bean image and starts the gift animation set.
 */
package cn.beltabex.habitgo.fragment.award;

import android.animation.Animator;
import android.view.View;

import cn.beltabex.habitgo.anim.AnimatorEndAdapter;

class BeanDropListener extends AnimatorEndAdapter {
	final GiftAnimationFragment fragment;
	BeanDropListener(GiftAnimationFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.beanView.setVisibility(View.INVISIBLE);
		fragment.playGiftAnimation();
	}

}
