/*
 * Receives a message-list request for FriendMessageActivity, tagged with the status it asked for.
 * The raw body and that status go to onMessagesLoaded; a failure clears loading and shows a toast.
 */
package cn.beltabex.habitgo.act.friend;

import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FriendMessageResponseCallback extends RequestCallBack<String> {
    final FriendMessageActivity activity;

    /**
     * The status string passed to loadMessages, for example "1" from the read tab or "0" from the
     * reload after adding a friend.
     */
    private final String extra;

    FriendMessageResponseCallback(FriendMessageActivity activity, String extra) {
        this.activity = activity;
        this.extra = extra;
    }

    @Override
    public void onSuccess(ResponseInfo<String> arg0) {
        activity.onMessagesLoaded(arg0.result, extra);
    }

    @Override
    public void onFailure(HttpException arg0, String arg1) {
        // The scroll listener skips loading while this flag is set, so clearing it lets the next
        // scroll try again.
        activity.loading = false;
        ToastUtils.showToast(activity, "访问网络失败，请检查网络环境");
        // The read tab fetches again on its next selection.
        if ("1".equals(extra)) {
            activity.firstLoad = true;
        }
    }
}
