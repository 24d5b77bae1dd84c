/*
 * Handles the reply to posting a chat-wall message. On the success code it clears messageEdit and
 * calls queryVomitSlots(1). On a not-logged-in code it calls retryRequest with refresh false and
 * the same text. Other codes, bad JSON and transport failures leave the screen unchanged.
 */
package cn.beltabex.habitgo.act.dagougou;

import cn.beltabex.habitgo.utils.ResponseCodeUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ChatWallSendCallback extends RequestCallBack<String> {

    final GouChatWallActivity activity;

    /**
     * The text that was posted, kept so a not-logged-in reply can pass it on to retryRequest.
     */
    private final String text;


    ChatWallSendCallback(GouChatWallActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onFailure(HttpException error, String s) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        //请求成功
        try {
            JSONObject jsonObject = new JSONObject(info.result);
            String code = jsonObject.getString("code");
            if (ResponseCodeUtils.getSuccessCode().equals(code)) {
                activity.messageEdit.setText("");
                activity.queryVomitSlots(1);
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                activity.retryRequest(false, text, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
