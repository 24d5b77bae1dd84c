/*
 * Lists the user's habits ten at a time and loads more as the list is scrolled near its end.
 * onCreate builds the list with a footer, loads page 1, animates the back view and binds the
 * listeners. Each loadNextPage posts a query whose reply reaches handleResponse through
 * TimeRequestCallback, which appends the items and stores the next page number. The loading flag,
 * shared with TimeRequestCallback, keeps one request in flight, and a next page of 0 ends paging
 * and reveals the footer. Tapping a habit opens AlbumRecordActivity for its id.
 */
package cn.beltabex.habitgo.act.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.album.LvTimeAlbumAdapter;
import cn.beltabex.habitgo.bean.parse.gou.DagougouHabigoTraining4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UI flow:
 * <p/>
 * 1. loading events 2. using buildParams to create parameters 3. send
 * request to server 4. parse response in activity
 */
public class AlbumTimeActivity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private View backView;
    private ListView listView;
    private TextView footerView;

    /**
     * Same list the adapter shows; pages are appended here and the adapter is then notified.
     */
    private List<UserHabitInfo> habits = new ArrayList<UserHabitInfo>();
    private LvTimeAlbumAdapter adapter;

    private final int pageSize = 10;
    /**
     * Next page to request; 0 means the server reported no further page.
     */
    private int pageNum = 1;
    /**
     * True while a request is outstanding; package-private so TimeRequestCallback can clear it on
     * failure.
     */
    boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_time);

        initViews();
        // Views must exist first, since loadNextPage and handleResponse use footerView, listView
        // and adapter.
        resetAndLoad();
        playEnterAnimation();
        bindListeners();
    }

    private void resetAndLoad() {
        pageNum = 1;
        loadNextPage();
    }

    private void playEnterAnimation() {
        // Grows from nothing to full size about the view's centre while fading in; the overshoot
        // interpolator carries it briefly past full size before it settles, over three seconds.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);

        AnimationSet animatorSet = new AnimationSet(true);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.addAnimation(scaleAnimation);
        animatorSet.addAnimation(alphaAnimation);
        animatorSet.setDuration(3000);

        backView.startAnimation(animatorSet);
    }

    private void initViews() {
        backView = findViewById(R.id.tv_back_album_time);
        listView = (ListView) findViewById(R.id.lv_record_album_time);
        // The footer is added before setAdapter, which older ListView versions require.
        addFooterView();

        adapter = new LvTimeAlbumAdapter(habits);
        listView.setAdapter(adapter);
    }

    private void addFooterView() {
        footerView = new TextView(this);
        footerView.setText("没有更多了");
        footerView.setGravity(Gravity.CENTER_HORIZONTAL
                | Gravity.CENTER_VERTICAL);
        // INVISIBLE keeps the footer's space in the list but hides its text until paging ends.
        footerView.setVisibility(View.INVISIBLE);
        footerView.setTextColor(getResources().getColor(R.color.text_black));

        int padding = DisplayUtils.dpToPx(this, 20.0F);
        footerView.setPadding(0, padding, 0, padding);
        // Passing false makes the footer not selectable, so tapping it is not treated as an item
        // click.
        listView.addFooterView(footerView, null, false);
        listView.setFooterDividersEnabled(false);
    }

    private void bindListeners() {
        this.findViewById(R.id.iv_back_album_time).setOnClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_album_time:
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The check runs only when scrolling stops, so it happens once per scroll rather than on
        // every frame.
        if (scrollState != SCROLL_STATE_IDLE)
            return;

        // Loads when the last visible row is within three of the end; for example, with 10 habits,
        // a scroll that stops with row 7 or later visible requests the next page.
        int lastPosition = adapter.getCount() - 3;
        if (lastPosition <= view.getLastVisiblePosition())
            loadNextPage();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, AlbumRecordActivity.class);
        // The id becomes the extra AlbumRecordActivity requires; without it that screen closes.
        intent.putExtra("userHabitId", adapter.getItem(position).getId());
        startActivity(intent);
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // Reaching the end reveals the footer instead of sending a request.
        if (pageNum == 0) {
            footerView.setVisibility(View.VISIBLE);
        } else if (!loading) {
            loading = true;
            HttpRequestHelper.post("/habitgo/interfaces/user/habit/query.json", buildParams(),
                    new TimeRequestCallback(this), this);
        }
    }

    protected void handleResponse(String result) {
        // Cleared first so that any reply, even one that does not parse, lets later scrolls
        // request again.
        loading = false;
        DagougouHabigoTraining4Parse dagougouHabigoTraining4Parse = JsonUtils.fromJson2(result,
                DagougouHabigoTraining4Parse.class);
        if (dagougouHabigoTraining4Parse != null) {
            String code = dagougouHabigoTraining4Parse.getCode();
            if (ResponseCodeUtils.getSuccessCode().equals(code)) {
                // Stored before the list is checked, so the next loadNextPage asks for the page
                // the server named.
                pageNum = dagougouHabigoTraining4Parse.pageInfo.getNextPage();
                List<UserHabitInfo> items = dagougouHabigoTraining4Parse.getPageInfo()
                        .getList();
                if (items != null) {
                    habits.addAll(items);
                }

                // Empty only when no page so far has held items; the placeholder image then
                // replaces the list.
                if (habits.isEmpty()) {
                    findViewById(R.id.iv_empty_album_time).setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    adapter.notifyDataSetChanged();
                    findViewById(R.id.iv_empty_album_time).setVisibility(View.GONE);
                }

            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                // After a successful login, TimeSessionCallback calls loadNextPage, which resends
                // the same page because pageNum was not advanced.
                showReLogin();
            } else {  // error for other cases
                Toast.makeText(this, ResponseCodeUtils.getMessageByCode(code),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showReLogin() {
        LoginRequest.login(this, new TimeSessionCallback(
                this));
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        return params;
    }
}
