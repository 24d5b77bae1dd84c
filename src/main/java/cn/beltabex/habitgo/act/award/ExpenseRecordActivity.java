/*
 * Shows the consumption history records as a paged list that loads more as the user scrolls.
 * loadNextPage posts the query with pageNum and pageSize, and ExpenseRecordCallback passes the
 * reply to handleResponse. handleResponse appends the records, advances pageNum from the response
 * and, on a not-logged-in code, starts a login whose ExpenseLoginCallback calls loadNextPage
 * again. The loading flag is set before each request and cleared on reply or failure, which keeps
 * the scroll listener from sending overlapping requests.
 */
package cn.beltabex.habitgo.act.award;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.award.LvExpenseRecordAdapter;
import cn.beltabex.habitgo.bean.award.BizConsumptionHis;
import cn.beltabex.habitgo.bean.parse.award.ExpenseRecord4Parse;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpenseRecordActivity extends BaseActivity implements AbsListView.OnScrollListener, View.OnClickListener {

    final void loadNextPage() {
        // A pageNum of 0 means there is no further page: the "没有更多了" footer is shown and no
        // request is sent.
        if (pageNum == 0)
            emptyFooter.setVisibility(View.VISIBLE);
        else {
            // Set before posting, so onScrollStateChanged ignores idle events until the reply or a
            // failure clears it.
            loading = true;
            HttpRequestHelper.post("/habitgo/interfaces/biz/consump/his/query.json", buildParams(), new ExpenseRecordCallback(
                    this), this);
        }
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    final void handleResponse(String body) {
        // Cleared first, so a reply that fails to parse or carries an error code still lets
        // scrolling start another load.
        loading = false;
        ExpenseRecord4Parse response = JsonUtils.fromJson2(body, ExpenseRecord4Parse.class);
        if (response == null)
            return;
        String code = response.getCode();
        // pageNum is advanced before the code is checked, so an error reply still sets it from the
        // response, and the retry after login uses that value.
        pageNum = response.pageInfo.getNextPage();
        if (ResponseCodeUtils.isSuccess(code)) {
            List<BizConsumptionHis> _records = response.pageInfo.getList();
            records.addAll(_records);
            // The check covers all records gathered so far, so the empty image appears only when
            // every page loaded yet was empty; that branch does not notify the adapter.
            if (records.isEmpty())
                findViewById(R.id.iv_empty_expense_record).setVisibility(View.VISIBLE);
            else
                adapter.notifyDataSetChanged();
            return;
        } else if (ResponseCodeUtils.isNotLoggedIn(code))
            checkLogin();
        else
            ToastUtils.showToast(this, ResponseCodeUtils.getMessageByCode(code));
    }

    /**
     * Starts at 1; loadNextPage treats 0 as the end of the history.
     */
    private int pageNum = 1;

    private int pageSize = 20;

    boolean loading;

    private List<BizConsumptionHis> records;

    private LvExpenseRecordAdapter adapter;

    private ListView listView;

    private TextView emptyFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_record);
        initData();
        initListView();
        playEntryAnimation();
        bindListeners();
        loadNextPage();
    }

    // 初始化数据
    private void initData() {
        records = new ArrayList<BizConsumptionHis>();
        // records is created before the adapter so that the adapter receives this list;
        // handleResponse appends to it and then notifies the adapter.
        adapter = new LvExpenseRecordAdapter(records);
    }

    // 初始化列表控件
    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_record_expense_record);
        listView.setAdapter(adapter);
        addEmptyFooter();
    }

    // 播放入场效果
    private void playEntryAnimation() {
        // Grows the back text from zero to full size around its centre while fading it in, over
        // 3000 ms, with an overshoot at the end.
        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        AnimationSet animation = new AnimationSet(true);
        animation.setInterpolator(new OvershootInterpolator());
        animation.addAnimation(scale);
        animation.addAnimation(alpha);
        animation.setDuration(3000);
        findViewById(R.id.tv_back_expense_record).startAnimation(animation);
    }

    // 添加空的页脚，显示"没有更多了"
    private void addEmptyFooter() {
        emptyFooter = new TextView(this);
        emptyFooter.setText("没有更多了");
        emptyFooter.setGravity(Gravity.CENTER);
        emptyFooter.setVisibility(View.GONE);
        emptyFooter.setTextColor(getResources().getColor(R.color.text_black));
        int padding = DisplayUtils.dpToPx(this, 20.0f);
        emptyFooter.setPadding(0, padding, 0, padding);
        // Added before any data arrives and kept GONE until loadNextPage finds no next page.
        listView.addFooterView(emptyFooter, null, true);
        listView.setFooterDividersEnabled(false);
    }

    // 绑定监听器
    private void bindListeners() {
        findViewById(R.id.iv_back_expense_record).setOnClickListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back_expense_record:
            finish();
            break;

        default:
            break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Loads when the last visible position is within three of the adapter count. For
            // example, with 20 records a last visible position of 17 or more starts a request.
            if (!loading && adapter.getCount() - 3 <= view.getLastVisiblePosition())
                loadNextPage();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void checkLogin() {
        LoginRequest.login(this, new ExpenseLoginCallback(this));
    }

}
