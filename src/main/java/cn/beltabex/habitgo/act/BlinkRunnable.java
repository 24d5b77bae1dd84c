/*
 * Flashes HomeModuleActivity's arrowMenu. Each run flips the arrow's visibility from the shared
 * arrowVisible flag, then reposts itself 500 ms later, so it repeats until its callback is
 * removed.
 */
package cn.beltabex.habitgo.act;

import android.view.View;

class BlinkRunnable implements Runnable {

    private final HomeModuleActivity activity;

    BlinkRunnable(HomeModuleActivity homeModuleActivity) {
        super();
        activity = homeModuleActivity;
    }

    @Override
    public void run() {
        if (activity.arrowVisible) {
            activity.arrowMenu.setVisibility(View.INVISIBLE);
        } else {
            activity.arrowMenu.setVisibility(View.VISIBLE);
        }
        this.activity.arrowVisible = !this.activity.arrowVisible;
        activity.arrowMenu.postDelayed(this, 500L);
    }

}
