/*
 * Shows a paged list of system push messages in a ListView and opens an item's URL in a detail
 * screen when it is tapped. onCreateView builds the list and footer and requests page 1. loadPage
 * posts pageNum and pageSize. handleResponse appends the parsed items to pushList, the adapter's
 * backing list, and stores the server's next page number. onScrollStateChanged requests the
 * following page when the user nears the bottom. The loading flag blocks overlapping requests, and
 * a not-logged-in response logs in again and repeats the request.
 */
package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.lettler.LettlerDeltialActivity;
import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.adapter.lettler.LvLettlerAdapter;
import cn.beltabex.habitgo.bean.lettler.SysPush;
import cn.beltabex.habitgo.bean.parse.lettler.LettlerQuery4Parse;
import cn.beltabex.habitgo.fragment.base.BaseHomeoverFragment;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class LettlerListFragment extends BaseHomeoverFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private ListView lettlerListView;
    private LvLettlerAdapter adapter;
    private List<SysPush> pushList;
    /**
     * Page to request next. It starts at 1 and is replaced by the server's next-page value after
     * each successful load; 0 means there are no more pages.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    private TextView endHintView;
    /**
     * loadPage shows the loading dialog only when this is true, so loads started while the page is
     * off screen run without it.
     */
    private boolean visibleToUser=false;
    private LoadingDialog loadingDialog;
    /**
     * True from the moment a request is sent until its success or failure callback runs.
     */
    private boolean loading=false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_lettler_list, container, false);
        // initData must run before initListView because initListView sets the adapter that
        // initData creates. initFooter must run before loadPage because loadPage may show the
        // footer.
        initData();
        initListView();
        initFooter();
        setListeners();
        loadPage();
        return rootView;
    }
    private void initData() {
        pageNum=1;
        // The adapter wraps this same list, so addAll followed by notifyDataSetChanged is enough
        // to show new rows.
        pushList = new ArrayList<SysPush>();
        adapter = new LvLettlerAdapter(pushList);
    }
    private void initListView() {
        lettlerListView = (ListView) rootView.findViewById(R.id.lv_lettler_list);
        lettlerListView.setAdapter(adapter);
    }
    private void initFooter() {
        endHintView = new TextView(homeoverActivity);
        endHintView.setText("已经是最后一条了");
        endHintView.setGravity(Gravity.CENTER);
        endHintView.setVisibility(View.INVISIBLE);
        endHintView.setTextColor(getResources().getColor(R.color.text_black));
        int dpToPx = DisplayUtils.dpToPx(homeoverActivity, 20);
        endHintView.setPadding(0, dpToPx, 0, dpToPx);
        // The footer is added as not selectable, so tapping it never reaches onItemClick.
        lettlerListView.addFooterView(endHintView, null, false);
        lettlerListView.setFooterDividersEnabled(false);
    }
    private void showEmptyHint() {
        // 页尾兼作空列表提示，与 LettlerListActivity.onEmptyList 相同
        endHintView.setText("暂无消息");
        endHintView.setVisibility(View.VISIBLE);
    }
    private void showLoading() {
        // A new dialog is made for each load, and hideLoading dismisses only the most recent one.
        loadingDialog = new LoadingDialog(homeoverActivity);
        loadingDialog.show();
    }
    final void hideLoading() {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
    private void setListeners() {
        lettlerListView.setOnScrollListener(this);
        lettlerListView.setOnItemClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:
                break;
        }
    }
    private void goBack() {
        homeoverActivity.onBackPressed();
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging starts only once at least one full page of 20 rows is shown, so a first page
        // shorter than that never triggers a further load.
        if (!loading && adapter.getCount() >= pageSize && scrollState == SCROLL_STATE_IDLE) {
            // Loads when the last visible row is within three of the end. For example, with 20
            // rows, scrolling until row 17 or later is visible triggers it.
            if (adapter.getCount() - 3 <= view.getLastVisiblePosition()) {
                loadPage();
            }
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(homeoverActivity, LettlerDeltialActivity.class);
        // The detail screen receives only the item's URL, under the "data" key.
        intent.putExtra("data", adapter.getItem(position).getUrl());
        openActivity(intent);
    }
    // 重置可见状态
    @Override
    public void onPause() {
        super.onPause();
        visibleToUser=false;
    }
    // 记录可见状态，决定加载时是否显示加载框
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser=isVisibleToUser;
    }
    final void loadPage() {
        // A next-page value of 0 marks the end, so the footer is shown instead of sending another
        // request.
        if(pageNum==0){
            endHintView.setVisibility(View.VISIBLE);
            return ;
        }
        if(visibleToUser)
        showLoading();
        loading=true;
        HttpRequestHelper.post("/habitgo/interfaces/sys/push/query.json", buildParams(), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                loading=false;
                ToastUtils.showToast(homeoverActivity, "访问网络失败，请检查网络环境");
                hideLoading();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loading=false;
                handleResponse(responseInfo.result);
                hideLoading();
            }
        }, homeoverActivity);
    }
    private void handleResponse(String result) {
        // A null parse result is ignored and leaves the list unchanged.
        LettlerQuery4Parse parseResult = JsonUtils.fromJson2(result,LettlerQuery4Parse.class);
        if (parseResult != null) {
            String code = parseResult.getCode();
            if (ResponseCodeUtils.isSuccess(code)) {
                // Taken from the server rather than incremented here. Once it becomes 0, the next
                // loadPage shows the end hint instead of requesting.
                pageNum = parseResult.pageInfo.getNextPage();
                List<SysPush> list = parseResult.pageInfo.getList();
                pushList.addAll(list);
                // Checked after appending, so the hint appears only while no row has been loaded
                // at all.
                if (pushList.isEmpty()) {
                    showEmptyHint();
                }
                adapter.notifyDataSetChanged();
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                checkLogin();
            } else {
                ToastUtils.showToast(homeoverActivity, ResponseCodeUtils.getMessageByCode(code));
            }
        }
    }
    private void checkLogin() {
        LoginRequest.login(homeoverActivity, new LoginRequest.LoginCallback() {
            @Override
            public void onLoginResult(boolean success) {
                if(success){
                    // A successful login repeats the same page request, since the failed response
                    // did not change pageNum.
                    loadPage();
                }else{
                    ToastUtils.showToast(homeoverActivity, "对不起账户信息获取失败，请重新登陆");
                    // A failed login opens the login screen and closes the hosting activity.
                    openActivity(new Intent(homeoverActivity, LoginActivity.class));
                    homeoverActivity.finish();
                }
            }
        });
    }
    private Map<String,String> buildParams(){
        Map<String,String> params=new HashMap<String, String>();
        // Both values are sent as decimal strings, e.g. pageNum "2" and pageSize "20".
        params.put("pageNum",pageNum+"");
        params.put("pageSize",pageSize+"");
        return params;
    }
}
