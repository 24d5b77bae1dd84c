/*
 * Click handler that only dismisses the confirmDialog of GouSettingActivity; unlike
 * AgreementDeleteClickListener it sends no request.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.view.View;

class SettingDismissListener implements View.OnClickListener {

    final GouSettingActivity activity;

    SettingDismissListener(GouSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
