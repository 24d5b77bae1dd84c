/*
 * Shows the paged list of praises for one habit record, plus their total count. The intent
 * supplies "recordId" and optionally "userId", with the stored user id as the fallback. loadThumbs
 * posts a request for the current pageNum. onThumbsLoaded appends the returned page to thumbs,
 * moves pageNum to the server's next page and, when that is 0, shows the "no more" footer.
 * Scrolling to a stop near the end requests the next page, and the loading flag keeps requests to
 * one at a time.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.dagougou.LvGouThumbAdapter;
import cn.beltabex.habitgo.bean.parse.group.ThumbInfo4Parse;
import cn.beltabex.habitgo.bean.sns.PraiseInfo;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GouThumbActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener
{

    private int recordId;
    /**
     * Given to LvGouThumbAdapter at construction and appended to in place, so notifyDataSetChanged
     * is enough to show new rows.
     */
    private List<PraiseInfo> thumbs = new ArrayList<>();
    private ListView thumbListView;
    /**
     * Starts at 1 and afterwards holds the next page the server named; 0 stops further loads.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    private LvGouThumbAdapter thumbAdapter;
    private int userId;
    private TextView thumbCountView;
    private TextView footerView;
    /**
     * True from the moment a request is sent until onThumbsLoaded runs.
     */
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gou_thumb);
        // initViews runs first so that the list, adapter, footer and count view exist before
        // initParams starts the first load.
        initViews();
        initParams();
        bindListeners();
    }

    private void initViews()
    {
        thumbCountView = (TextView) findViewById(R.id.tv_count_thumb_gou);
        thumbListView = (ListView) findViewById(R.id.lv_thumb_gou);
        addFooterView();
        thumbAdapter = new LvGouThumbAdapter(thumbs);
        thumbListView.setAdapter(thumbAdapter);
    }

    private void addFooterView()
    {
        footerView = new TextView(this);
        footerView.setText("没有更多了");
        footerView.setGravity(Gravity.CENTER);
        // INVISIBLE keeps the footer's height reserved until the last page arrives.
        footerView.setVisibility(View.INVISIBLE);
        footerView.setTextColor(getResources().getColor(R.color.text_black));
        int padding = DisplayUtils.dpToPx(this, 20.0F);
        footerView.setPadding(0, padding, 0, padding);
        // On older Android versions addFooterView has to be called before setAdapter, which is why
        // initViews adds the footer first.
        thumbListView.addFooterView(footerView, null, true);
        thumbListView.setFooterDividersEnabled(false);
    }

    private void initParams()
    {
        recordId = getIntent().getIntExtra("recordId", -1);
        userId = getIntent().getIntExtra("userId", -1);
        if (userId == -1)
        {
            // Integer.parseInt throws NumberFormatException if the stored user id is not numeric.
            userId = Integer.parseInt(PreferenceStore.getUserId(this));
        }
        loadThumbs();
    }

    private void bindListeners()
    {
        findViewById(R.id.iv_back_thumb_gou).setOnClickListener(this);
        thumbListView.setOnScrollListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_back_thumb_gou:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Loads the next page when scrolling stops within three rows of the end (with 30 items
        // loaded, from row 27).
        if (scrollState == SCROLL_STATE_IDLE && thumbAdapter.getCount() - 3 <= thumbListView.getLastVisiblePosition())
        {
            loadThumbs();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {

    }

    final void loadThumbs()
    {
        // next page 0 means there is nothing more to load
        if (pageNum == 0 || loading)
        {
            return;
        }
        loading = true;
        Map<String, String> params = buildThumbParams();
        HttpRequestHelper.post("/habitgo/interfaces/user/habit/record/parise/query.json", params, new ThumbRequestCallback(this), this);
    }

    final void onThumbsLoaded(String json)
    {
        // Cleared before parsing, so a response that fails to parse still allows the next scroll
        // to retry.
        loading = false;
        ThumbInfo4Parse thumbInfo4Parse = JsonUtils.fromJson2(json, ThumbInfo4Parse.class);
        if (thumbInfo4Parse != null)
        {
            String errorCode = thumbInfo4Parse.getCode();
            if (ResponseCodeUtils.isSuccess(errorCode))
            {
                List<PraiseInfo> loadResult = thumbInfo4Parse.pageInfo.getList();
                thumbs.addAll(loadResult);
                pageNum = thumbInfo4Parse.pageInfo.getNextPage();
                if (pageNum == 0)
                {
                    footerView.setVisibility(View.VISIBLE);
                }
                thumbCountView.setText(thumbInfo4Parse.pageInfo.getTotal() + "");
                // A successful load that leaves the list empty hides the ListView entirely.
                refreshList();
            }
            else if (ResponseCodeUtils.isNotLoggedIn(errorCode))
            {
                // Runs the login flow with ThumbLoginCheck rather than showing a dialog itself.
                showRetryDialog();
            }
            else
            {
                ToastUtils.showToast(this, ResponseCodeUtils.getMessageByCode(errorCode));
            }
        }
    }

    private void refreshList()
    {
        if (thumbs.isEmpty())
        {
            thumbListView.setVisibility(View.GONE);
        }
        else
        {
            thumbAdapter.notifyDataSetChanged();
        }
    }

    private void showRetryDialog()
    {
        LoginRequest.login(this, new ThumbLoginCheck(this));
    }

    /**
     * Reads pageNum when called, so each request asks for the page that the last response named.
     */
    private Map<String, String> buildThumbParams()
    {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("habitRecordId", recordId + "");
        params.put("userId", userId + "");
        return params;
    }
}
