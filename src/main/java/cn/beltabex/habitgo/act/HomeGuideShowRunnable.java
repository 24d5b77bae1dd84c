package cn.beltabex.habitgo.act;

import android.view.Gravity;

/**
 * 显示新手引导
 */
class HomeGuideShowRunnable implements Runnable {

    private final HomeActivity activity;

    HomeGuideShowRunnable(HomeActivity homeActivity) {
        super();
        this.activity = homeActivity;
    }

    @Override
    public void run() {
        // Needs popupWindow created and rootView attached to a window; Gravity.FILL covers the
        // whole screen.
        activity.popupWindow.showAtLocation(activity.rootView, Gravity.FILL, 0, 0);
    }

}
