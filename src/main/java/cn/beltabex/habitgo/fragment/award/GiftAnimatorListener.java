package cn.beltabex.habitgo.fragment.award;

import android.animation.Animator;

import cn.beltabex.habitgo.anim.AnimatorEndAdapter;

/**
 * 礼物动画结束后播放礼物帧动画
 */
class GiftAnimatorListener extends AnimatorEndAdapter {
	final GiftAnimationFragment fragment;
	GiftAnimatorListener(GiftAnimationFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		fragment.playGiftFrames();
	}

}
