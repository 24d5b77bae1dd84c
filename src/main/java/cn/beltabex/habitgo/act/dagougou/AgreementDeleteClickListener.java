/*
 * Click handler that dismisses the activity's confirmDialog and then posts the agreement id to the
 * delete endpoint. AgreementDeleteCallback handles the reply.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

class AgreementDeleteClickListener implements View.OnClickListener {

    final GouSettingActivity activity;

    AgreementDeleteClickListener(GouSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //执行删除操作
        activity.confirmDialog.dismiss();
        String url = "/habitgo/interfaces/user/agree/delete.json";
        HttpRequestHelper.post(url, getParams(), new AgreementDeleteCallback(this), activity);
    }

    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Appending an empty string turns the id into text whatever its type, so 42 is sent as
        // "42".
        params.put("agreementId", activity.habitInfo.getAgreementId() + "");
        return params;
    }
}
