/*
 * Dismisses HomeModuleActivity's guide popup on tap and records the dismissal with
 * PreferenceStore.markGouFirstDone, using the application context.
 */
package cn.beltabex.habitgo.act;

import android.view.View;

import cn.beltabex.habitgo.utils.PreferenceStore;

/**
 * 关闭引导页
 */
 class ModuleGuideSkipListener implements View.OnClickListener {

    private final HomeModuleActivity activity;

    ModuleGuideSkipListener(HomeModuleActivity homeModuleActivity) {
        super();
        this.activity = homeModuleActivity;
    }

    @Override
    public void onClick(View v) {
        activity.guidePopup.dismiss();
        PreferenceStore.markGouFirstDone(this.activity.getApplicationContext());
    }

}
