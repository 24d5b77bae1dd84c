/*
 * Shows the title and honor rules for a user in two lists that share one list of rule types: a tab
 * list and a detail list with an animated header image. The user id comes from the intent, falling
 * back to the stored id of the logged-in user, and loadHonors posts one query for it.
 * onHonorsLoaded appends the reply's rule types and refreshes both adapters. Scrolling the detail
 * list moves the tab list to the matching row, and tapping a tab scrolls the detail list to that
 * entry, with the header offset accounted for in both directions.
 */
package cn.beltabex.habitgo.act.friend;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.friend.LvFriendTitleDetialAbapter;
import cn.beltabex.habitgo.adapter.friend.LvFriendTitleTabAbapter;
import cn.beltabex.habitgo.bean.parse.friend.FriendHonor4Parse;
import cn.beltabex.habitgo.bean.sns.SysRuleType;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 称谓详情
 */

public class TitleDetialActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ListView tabList;
    private LvFriendTitleTabAbapter tabAdapter;
    private LvFriendTitleDetialAbapter detailAdapter;
    private List<SysRuleType> ruleTypes;
    private ListView detailList;
    private ImageView girlHeadView;
    private AnimationDrawable girlAnimation;

    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_detial);
        initData();
        initViews();
        initListeners();
        loadHonors();
    }

    private void initData() {
        userId = getIntent().getIntExtra("friendUserId", -1);
        // -1 means no friend id was passed, so the logged-in user is shown; Integer.parseInt
        // throws if the stored id is null or not numeric.
        if (userId == -1) {
            userId = Integer.parseInt(PreferenceStore
                    .getUserId(TitleDetialActivity.this));
        }
        // Both adapters wrap the same list, so one addAll in onHonorsLoaded fills both lists.
        ruleTypes = new ArrayList<SysRuleType>();
        tabAdapter = new LvFriendTitleTabAbapter(ruleTypes);
        detailAdapter = new LvFriendTitleDetialAbapter(ruleTypes);
    }

    private void initViews() {
        tabList = (ListView) findViewById(R.id.lv_tab_title_detial);
        detailList = (ListView) findViewById(R.id.lv_detial_honor);
        View headView = View.inflate(this, R.layout.head_lv_honor_detial, null);
        girlHeadView = (ImageView) headView
                .findViewById(R.id.iv_girl_head_honor_detial);
        // The header image's drawable must be an AnimationDrawable; it is stopped at first and
        // plays only when tapped.
        girlAnimation = (AnimationDrawable) girlHeadView.getDrawable();
        girlAnimation.stop();
        // The header is added before setAdapter, and it shifts every detail position by
        // getHeaderViewsCount.
        detailList.addHeaderView(headView);
        tabList.setAdapter(tabAdapter);
        detailList.setAdapter(detailAdapter);
    }

    private void initListeners() {
        findViewById(R.id.tv_back_title).setOnClickListener(this);
        girlHeadView.setOnClickListener(this);
        tabList.setOnItemClickListener(this);
        detailList.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_title:
                finish();
                break;
            case R.id.iv_girl_head_honor_detial:
                // Stopping first makes a tap restart the animation from its first frame even while
                // it is running.
                girlAnimation.stop();
                girlAnimation.start();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Removes the header offset; e.g. with one header, a first visible detail row at position
        // 3 moves the tab list to position 2.
        tabList.smoothScrollToPosition(firstVisibleItem - detailList.getHeaderViewsCount());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        switch (parent.getId()) {
            case R.id.lv_tab_title_detial:
                // Adds the header offset back; e.g. tab 2 scrolls the detail list to position 3.
                detailList.smoothScrollToPosition(position + detailList.getHeaderViewsCount());
                break;
        }
    }

    final void loadHonors() {
        String url = "/habitgo/interfaces/user/achievement/query.json";
        Map<String, String> params = buildHonorParams();
        HttpRequestHelper.post(url, params,
                new TitleDetailResponseCallback(this), this);
    }

    /**
     * Not-logged-in replies start a login; other failures and unparsable replies leave both lists
     * unchanged.
     */
    final void onHonorsLoaded(String jsonStr) {
        FriendHonor4Parse honors = JsonUtils.fromJson2(jsonStr,
                FriendHonor4Parse.class);
        if (honors != null) {
            String code = honors.getCode();
            if (ResponseCodeUtils.isSuccess(code)) {
                ruleTypes.addAll(honors.ruleTypeList);
                tabAdapter.notifyDataSetChanged();
                detailAdapter.notifyDataSetChanged();
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                showRetryDialog();
            }
        }
    }

    private void showRetryDialog() {
        LoginRequest.login(this, new TitleDetailLoginCallback(this));
    }

    /**
     * Sends only the resolved userId, either the friend's id or the logged-in user's.
     */
    private Map<String, String> buildHonorParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        return params;
    }

}
