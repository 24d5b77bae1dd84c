package cn.beltabex.habitgo.fragment.person;

import android.view.View;

import cn.beltabex.habitgo.R;

/**
 * 延时结束后隐藏提示文字和宠物动画
 */
class EmptyRunnable implements Runnable {
	private final BabyChoiceFragment fragment;

	EmptyRunnable(BabyChoiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		View root = fragment.getView();
		if (root != null) {
			root.findViewById(R.id.tv_reminder_baby_choice).setVisibility(View.GONE);
			root.findViewById(R.id.iv_anim_show_choce).setVisibility(View.GONE);
		}
	}
}
