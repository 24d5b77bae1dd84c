/*
 * Resumes a chat-wall request once GouChatWallActivity's login check reports back. The constructor
 * stores which request to repeat: with refresh true it calls queryVomitSlots with the saved page,
 * otherwise sendVomitSlots with the saved keyword text. If login fails it shows a toast, opens
 * LoginActivity and finishes the chat wall.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class ChatWallLoginCheck implements LoginRequest.LoginCallback {

    final GouChatWallActivity activity;

    private final boolean refresh;

    private final int page;

    private final String keyword;

    ChatWallLoginCheck(GouChatWallActivity activity, boolean refresh, int page, String keyword) {
        this.activity = activity;
        this.refresh = refresh;
        this.page = page;
        this.keyword = keyword;
    }

    @Override
    public void onLoginResult(boolean ok) {
        if (ok) {
            if (refresh) {
                activity.queryVomitSlots(page);
            } else {
                activity.sendVomitSlots(keyword);
            }
        } else {
            ToastUtils.showToast(activity.getApplicationContext(), "对不起账户信息获取失败，请重新登陆");
            activity.startActivity(new Intent(activity.getApplicationContext(), LoginActivity.class));
            activity.finish();
        }
    }
}
