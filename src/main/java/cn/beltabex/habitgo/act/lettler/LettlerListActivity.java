/*
 * Shows system push messages as a paged list, fetching each page by POST and appending it to the
 * adapter's list. loadNextPage opens a loading dialog and sends the request. ListRequestCallback
 * passes the reply to onQueryResponse, which advances pageNum and appends the items, and then
 * closes the dialog. A not-logged-in reply starts a login, and AccountCheckCallback then calls
 * loadNextPage again. The loading flag is set before each request and cleared on reply or failure,
 * so scroll events cannot send a second request while one is pending.
 */
package cn.beltabex.habitgo.act.lettler;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.lettler.LvLettlerAdapter;
import cn.beltabex.habitgo.bean.lettler.SysPush;
import cn.beltabex.habitgo.bean.parse.lettler.LettlerQuery4Parse;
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

/**
 * 分页加载消息列表:
 * 1,滑动到底部时加载下一页,没有下一页时显示页尾
 * 2,未登录时先登录,登录成功后继续加载
 * 3,点击其中某条item,跳转到详情
 */
public class LettlerListActivity extends BaseActivity implements OnClickListener,
OnScrollListener,OnItemClickListener{

	//页面属性
	private LvLettlerAdapter adapter;
	private ListView listView;
	
	//分页属性
	private int pageNum,pageSize;
	/**
	 * Package-private so ListRequestCallback can clear it on network failure; while it is true,
	 * scrolling sends no request.
	 */
	boolean loading;
	
	//消息列表
	private List<SysPush> pushList;
	private LoadingDialog loadingDialog;
	private TextView endTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lettler_list);
		
		//初始化默认值
		initDefaults();
		
		//初始化适配器
		initAdapter();
		
		//初始化ListView
		initListView();
		
		//初始化页尾
		initFooter();
		
		//绑定监听事件
		bindListeners();
		
		//加载最新消息列表
		loadNextPage();
	}
	
	private void initDefaults() {
		pageNum = 1;
		pageSize = 20;
	}
	
	private void initAdapter(){
		pushList = new ArrayList<SysPush>();
		adapter = new LvLettlerAdapter(pushList);
	}
	
	private void initListView(){
		listView = (ListView)findViewById(R.id.lv_lettler_list);
		listView.setAdapter(adapter);
	}
	
	private void initFooter() {
		endTextView = new TextView(this);
		endTextView.setText("已经是最后一条了");
		endTextView.setGravity(Gravity.CENTER);
		endTextView.setVisibility(View.INVISIBLE);
		endTextView.setTextColor(getResources().getColor(R.color.text_black));
		int padding = DisplayUtils.dpToPx(this, 20.0F);
		endTextView.setPadding(0, padding, 0, padding);
		// Kept INVISIBLE rather than GONE, so the footer still takes its row at the end of the
		// list. Because it is selectable, taps on it reach onItemClick, which ignores them.
		listView.addFooterView(endTextView, null, true);
		listView.setFooterDividersEnabled(false);
	}
	
	private void onEmptyList() {
		// The footer doubles as the empty hint: no next page will replace it.
		endTextView.setText("暂无消息");
		endTextView.setVisibility(View.VISIBLE);
	}
	
	private void showLoading() {
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}
	
	/**
	 * 关闭等待
	 */
	final void hideLoading() {
		loadingDialog.dismiss();
	}

	private void bindListeners() {
		findViewById(R.id.tv_back_lettler_list).setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_back_lettler_list:
			backToHome();
			break;
		}
	}
	
	private void backToHome(){
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
	
	@Override
	public void onBackPressed() {
		backToHome();
	}
	
	/**
	 * 滑动到底部的时候，发送请求
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Loads more only when scrolling has stopped, no request is pending, at least one full
		// page is loaded, and the last visible row is within 3 of the end. With 20 items, a last
		// visible position of 17 or more triggers the load. A first page shorter than pageSize
		// never triggers a scroll load.
		if(!loading&&(adapter.getCount()>=pageSize)&&scrollState == OnScrollListener.SCROLL_STATE_IDLE 
				&& (adapter.getCount() - 3) <= view.getLastVisiblePosition()){
			loadNextPage();
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions from adapter.getCount() upward belong to the footer, for example position 20
		// when 20 messages are loaded, and open nothing.
		if (position >= adapter.getCount()) {
			return;
		}
		Intent intent = new Intent(this,LettlerDeltialActivity.class);
		// The detail screen receives the message's URL under the key "data".
		intent.putExtra("data", adapter.getItem(position).getUrl());
		startActivity(intent);
		
	}
	
	/**
	 * 显示等待,没有下一页时显示页尾,否则请求下一页
	 */
	final void loadNextPage() {
		showLoading();
		// pageNum is 0 once a reply has reported no next page. The footer is shown, and the dialog
		// just opened is closed again without a request.
		if(pageNum == 0){
			endTextView.setVisibility(View.VISIBLE);
			hideLoading();
		}else{
			// Set before posting so onScrollStateChanged ignores scrolls until the reply or the
			// failure clears it.
			loading = true;
			HttpRequestHelper.post("/habitgo/interfaces/sys/push/query.json", buildPageParams(),
					new ListRequestCallback(this), this);
		}
	}
	
	final void onQueryResponse(String result) {
		// Cleared first so that any reply, even one that fails to parse, allows the next scroll
		// load.
		loading = false;
		LettlerQuery4Parse response = JsonUtils.fromJson2(result, LettlerQuery4Parse.class);
		if (response != null) {
			String code = response.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {
				// The next page number comes from the server's page info; a value of 0 makes the
				// following loadNextPage call stop at the footer.
				pageNum = response.pageInfo.getNextPage();
				List<SysPush> list = response.pageInfo.getList();
				pushList.addAll(list);
				// Checked on the accumulated list, so the footer turns into the empty hint only
				// when no messages have been loaded at all.
				if(pushList.isEmpty()){
					onEmptyList();
				}
				adapter.notifyDataSetChanged();
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {										
				// pageNum is left unchanged, so after a successful login AccountCheckCallback
				// requests the same page again.
				ensureLogin();
			} else {
				ToastUtils.showToast(this, ResponseCodeUtils.getMessageByCode(code));
			}
		}
	}

	/**
	 * 如果没有登录的话,登录一下
	 * 登录完以后,会继续调用登录后的方法
	 */
	private void ensureLogin() {
		LoginRequest.login(this, new AccountCheckCallback(this));
	}
	
	private Map<String, String> buildPageParams(){
		Map<String, String> params = new HashMap<String, String>();
		// Values are sent as decimal strings; for example, pageNum 2 and pageSize 20 become "2"
		// and "20".
		params.put("pageNum", pageNum+"");
		params.put("pageSize", pageSize+"");
		return params;
	}
}
