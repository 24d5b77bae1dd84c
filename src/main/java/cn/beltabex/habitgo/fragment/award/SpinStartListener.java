/*
 * Keeps the parent wheel's waiting loop going. Each turn's start sets spinning, and each turn's
 * end hands control to spinToTarget to loop again or land.
 */
package cn.beltabex.habitgo.fragment.award;

import android.view.animation.Animation;

import cn.beltabex.habitgo.anim.AnimationListenerAdapter;

class SpinStartListener extends AnimationListenerAdapter {
    final LotteryParentFragment parent;

    SpinStartListener(LotteryParentFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        parent.spinning = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.spinToTarget();
    }
}
