/*
 * Runs when a status button's slide-back animation ends: it clears the host's isBusy and opens the
 * pet animation for a tick or a cross.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.animation.Animator;

import cn.beltabex.habitgo.anim.AnimatorEndAdapter;

/**
 * 监听弹出动画
*/
class HomeAnimEndListener extends AnimatorEndAdapter {
    final GouHomeFragment host;
    private final boolean isDoneModel;

    HomeAnimEndListener(GouHomeFragment gouHomeFragment, boolean z) {
        this.host = gouHomeFragment;
        this.isDoneModel = z;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.host.isBusy = false;
        this.host.openPetAnimation(this.isDoneModel);
    }
}
