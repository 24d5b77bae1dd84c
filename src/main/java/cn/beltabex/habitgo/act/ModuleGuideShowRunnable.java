/*
 * Shows HomeModuleActivity's guide popup full-screen over homeContainer; guidePopup must already
 * be built by showGuidePopup.
 */
package cn.beltabex.habitgo.act;

import android.view.Gravity;

/**
 * 显示引导页
 */
class ModuleGuideShowRunnable implements Runnable {

    private final HomeModuleActivity activity;

    ModuleGuideShowRunnable(HomeModuleActivity homeModuleActivity) {
        super();
        activity = homeModuleActivity;
    }

    @Override
    public void run() {
        this.activity.guidePopup.showAtLocation(activity.homeContainer, Gravity.FILL, 0, 0);
    }

}
