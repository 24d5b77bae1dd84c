/*
 * Attached only to the final turn. When that turn ends, it shows the server's remaining count and
 * schedules the award display 300 ms later.
 */
package cn.beltabex.habitgo.fragment.award;

import android.view.animation.Animation;

import cn.beltabex.habitgo.anim.AnimationListenerAdapter;

class LotterySpinEndListener extends AnimationListenerAdapter {
    final LotteryFragment parent;

    LotterySpinEndListener(LotteryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        parent.countText.setText(parent.remainCount + "次");
        parent.scheduleAwardDisplay();
    }
}
