/*
 * Hides HomeModuleActivity's tipText when run; showTip posts it 3000 ms after making the tip
 * visible.
 */
package cn.beltabex.habitgo.act;

import android.view.View;

/**
 * 隐藏提示
 */
class HideTipRunnable implements Runnable {

    private final HomeModuleActivity activity;

    HideTipRunnable(HomeModuleActivity homeModuleActivity) {
        super();
        activity = homeModuleActivity;
    }

    @Override
    public void run() {
        activity.tipText.setVisibility(View.INVISIBLE);
    }

}
