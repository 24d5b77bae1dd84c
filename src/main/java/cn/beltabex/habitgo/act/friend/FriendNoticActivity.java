/*
 * Lists system notices for the user: onCreate builds the list and adapter, then posts one query
 * for the first page. The reply is passed to onNoticesLoaded, which appends the notices to the
 * list the adapter wraps and refreshes it, starts a login when the user is not logged in, and
 * otherwise toasts the server's message for the code.
 */
package cn.beltabex.habitgo.act.friend;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.friend.LvNoticeDetialAdapter;
import cn.beltabex.habitgo.bean.notic.SnsNotice;
import cn.beltabex.habitgo.bean.parse.friend.Notice4Parse;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendNoticActivity extends BaseActivity implements
        View.OnClickListener {

    private ListView noticeList;
    private LvNoticeDetialAdapter noticeAdapter;
    private List<SnsNotice> notices;
    /**
     * Sent as pageNum; initData sets it to 1 before the single load in onCreate.
     */
    private int currentPage = 1;
    private int pageSize = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_notic);
        initData();
        initViews();
        initListeners();
        loadNotices();
    }

    /**
     * Runs before initViews because initViews gives this adapter to the ListView.
     */
    private void initData() {
        currentPage = 1;
        notices = new ArrayList<SnsNotice>();
        noticeAdapter = new LvNoticeDetialAdapter(notices);
    }

    private void initViews() {
        noticeList = (ListView) findViewById(R.id.lv_notic_detial);
        noticeList.setAdapter(noticeAdapter);
    }

    private void initListeners() {
        findViewById(R.id.tv_back_notic).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_notic:
                finish();
                break;
        }
    }

    final void loadNotices() {
        String url = "/habitgo/interfaces/social/sys/notices/query.json";
        Map<String, String> params = buildNoticeParams();
        HttpRequestHelper.post(url, params,
                new FriendNoticResponseCallback(this), this);
    }

    /**
     * A successful reply with a null list adds nothing but still refreshes the adapter; an
     * unparsable reply is ignored without any message.
     */
    final void onNoticesLoaded(String jsonStr) {
        Notice4Parse notics = JsonUtils.fromJson2(jsonStr, Notice4Parse.class);
        if (notics != null) {
            String code = notics.getCode();
            if (ResponseCodeUtils.isSuccess(code)) {
                List<SnsNotice> noteList = notics.pageInfo.getList();
                if (noteList != null) {
                    notices.addAll(noteList);
                }
                noticeAdapter.notifyDataSetChanged();
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                showRetryDialog();
            } else {
                ToastUtils.showToast(this,
                        ResponseCodeUtils.getMessageByCode(code));
            }
        }
    }

    private void showRetryDialog() {
        LoginRequest.login(this, new FriendNoticLoginCallback(this));
    }

    private Map<String, String> buildNoticeParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", currentPage + "");
        params.put("pageSize", pageSize + "");
        return params;
    }
}
