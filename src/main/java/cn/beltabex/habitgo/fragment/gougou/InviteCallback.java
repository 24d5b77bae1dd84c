/*
 * Handles the group-invite response for Edit4PInviteFragment. A network failure shows a toast; a
 * success code passes the response's habitGroupId to the activity's onSearchSubmit. Other codes
 * are ignored, and malformed JSON or a missing key is only printed.
 */
package cn.beltabex.habitgo.fragment.gougou;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class InviteCallback extends RequestCallBack<String> {

    final Edit4PInviteFragment fragment;

    InviteCallback(Edit4PInviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        ToastUtils.showToast(fragment.inviteActivity, "网络请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject json = new JSONObject(responseInfo.result);
            String code = json.getString("code");
            // Any code other than the shared success code falls through silently, with no message
            // to the user.
            if (ResponseCodeUtils.getSuccessCode().equals(code)) {
                String habitGroupId = json.getString("habitGroupId");
                fragment.inviteActivity.onSearchSubmit(habitGroupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
