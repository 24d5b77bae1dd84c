/*
 * Attached only to the parent page's final turn. When that turn ends, it schedules the award
 * display for 300 ms later.
 */
package cn.beltabex.habitgo.fragment.award;

import android.view.animation.Animation;

import cn.beltabex.habitgo.anim.AnimationListenerAdapter;

class SpinEndListener extends AnimationListenerAdapter {
    final LotteryParentFragment parent;

    SpinEndListener(LotteryParentFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.scheduleAwardDisplay();
    }
}
