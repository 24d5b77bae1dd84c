/*
 * Handles the reply to a play-together invitation. A network failure shows a toast, and a JSON
 * reply whose "code" equals the success code from ResponseCodeUtils shows an invitation-succeeded
 * toast.
 */
package cn.beltabex.habitgo.fragment.friend;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PlayTogetherInviteCallback extends RequestCallBack<String> {
    final Edit4PlayTogetherfriendFragment fragment;

    PlayTogetherInviteCallback(Edit4PlayTogetherfriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        ToastUtils.showToast(fragment.activity, "网络请求失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        try {
            JSONObject object = new JSONObject(responseInfo.result);
            String code = object.getString("code");
            if (ResponseCodeUtils.getSuccessCode().equals(code)) {
                ToastUtils.showToast(fragment.activity, "邀请成功");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
