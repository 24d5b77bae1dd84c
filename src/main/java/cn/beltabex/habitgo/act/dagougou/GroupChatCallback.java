/*
 * Handles a page of group chat items for GouGroupActivity by parsing the body into
 * GouGroupChat4Parse. A success code appends the page's list to vomitSlots. A not-logged-in code
 * calls refreshNotice, and any other code shows the message ResponseCodeUtils gives for it.
 */
package cn.beltabex.habitgo.act.dagougou;

import cn.beltabex.habitgo.bean.parse.group.GouGroupChat4Parse;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GroupChatCallback extends RequestCallBack<String> {

    final GouGroupActivity activity;

    GroupChatCallback(GouGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {

        GouGroupChat4Parse groupNews4Parse = JsonUtils.fromJson2(info.result, GouGroupChat4Parse.class);
        // A null result from fromJson2 is skipped with no message and no change to the list.
        if (groupNews4Parse != null) {
            String responseCode = groupNews4Parse.getCode();
            if (ResponseCodeUtils.isSuccess(responseCode)) {
                // New items are appended to vomitSlots, then adapterImageWall.notifyDataSetChanged() is called.
                activity.vomitSlots.addAll(groupNews4Parse.getPageInfo().getList());
                activity.adapterImageWall.notifyDataSetChanged();
            } else if (ResponseCodeUtils.isNotLoggedIn(responseCode)) {
                activity.refreshNotice();
            } else {
                String message = ResponseCodeUtils.getMessageByCode(responseCode);
                ToastUtils.showToast(activity.getApplicationContext(), message);
            }
        }
    }
}
