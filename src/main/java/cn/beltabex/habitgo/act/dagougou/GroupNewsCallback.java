/*
 * Handles a page of group members for GouGroupActivity and clears loading on both success and
 * failure. On a success code it stores the next page number and appends the members. It then
 * either refreshes adapterImageGv or, when the list is still empty, shows the empty-group image
 * and hides memberWall.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.view.View;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.parse.group.GroupNews4Parse;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class GroupNewsCallback extends RequestCallBack<String> {

    final GouGroupActivity activity;

    GroupNewsCallback(GouGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.loading = false;
        ToastUtils.showToast(activity.getApplicationContext(), "请求服务器失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> info) {
        activity.loading = false;
        GroupNews4Parse parse = JsonUtils.fromJson2(info.result, GroupNews4Parse.class);
        if (parse != null) {
            String code = parse.getCode();
            if (ResponseCodeUtils.isSuccess(code)) {
                // pageNum is taken from the reply itself, so the next request asks for the page
                // the server named.
                activity.pageNum = parse.pageInfo.getNextPage();
                activity.members.addAll(parse.pageInfo.getList());
                // The check is on the whole list after appending, so an empty page that follows
                // earlier pages keeps the wall visible.
                if (activity.members.isEmpty()) {
                    activity.findViewById(R.id.iv_empty_group).setVisibility(View.VISIBLE);
                    activity.memberWall.setVisibility(View.GONE);
                } else {
                    activity.adapterImageGv.notifyDataSetChanged();
                }
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                activity.refreshNotice();
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), ResponseCodeUtils.getMessageByCode(code));
            }
        }
    }
}
