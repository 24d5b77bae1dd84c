package cn.beltabex.habitgo.act;

import android.view.View;

import cn.beltabex.habitgo.utils.PreferenceStore;

/**
 * 关闭新手引导
 */
class HomeGuideSkipListener implements View.OnClickListener {

    private final HomeActivity activity;

    /**
     * Closes the home guide and records in preferences that it was dismissed.
     */
    HomeGuideSkipListener(HomeActivity homeActivity) {
        super();
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        // popupWindow must already exist; this listener is only attached to its content.
        activity.popupWindow.dismiss();
        PreferenceStore.markHomeFirstDone(this.activity.getApplicationContext());
    }

}
