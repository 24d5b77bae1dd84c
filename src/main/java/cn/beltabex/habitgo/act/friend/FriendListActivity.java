/*
 * Lists the user's friends page by page and opens detail or action screens from the list.
 * loadFriends posts the page number and size unless a request is already running or pageNum is 0.
 * onFriendsLoaded appends the page and keeps the server's next page number; when nothing has ever
 * been returned, it swaps the list for an empty image instead of refreshing it. Row taps launch
 * the friend detail screen with the friend's id, bean count, avatar and whole object, and
 * onActionSelected opens the gift or play-together screen for a friend id.
 */
package cn.beltabex.habitgo.act.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.friend.LvFriendlListFriendsAdapter;
import cn.beltabex.habitgo.bean.parse.friend.FriendQueryList4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserFriendInfo;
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
 * 好友列表界面
 */
public class FriendListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ListView listView;
	// 页脚
	private TextView footerView;
	// 分页的页码
	private int pageNum = 1;
	/**
	 * Guards loadFriends against a second request while one is running. It is set before posting
	 * and cleared when onFriendsLoaded runs.
	 */
	boolean loading;
	// 分页数据量
	int pageSize = 15;
	// 赠送礼物
	public final static int TYPE_SEND_GIFT = 0;
	// 一起玩
	public final static int TYPE_PLAY_TOGETHER = 1;
	// 适配器
	LvFriendlListFriendsAdapter adapter;
	/**
	 * Backing list handed to the adapter. Pages are appended to it, and nothing here clears it.
	 */
	private List<UserFriendInfo> friendList = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_list);
		initViews();
		// Called after initViews, so the adapter and footer that loadFriends may touch already
		// exist.
		loadData();
		initListeners();
	}

	// ----------------------------------------------逻辑代码-------------------------------------------
	private void loadData() {
		// 加载数据
		loadFriends();
	}
	
	// ----------------------------------------------View 操作------------------------------------------
	
	/**
	 * 初始化view
	 */
	private void initViews() {
		listView=(ListView) findViewById(R.id.lv_list_friend);
		//加载listview footer
		initFooter();
		// 装配listview
		adapter = new LvFriendlListFriendsAdapter(friendList, this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 初始化listview尾部
	 */
	private void initFooter() {
		footerView = new TextView(this);
		footerView.setText("没有更多了");
		footerView.setGravity(Gravity.CENTER);
		footerView.setVisibility(View.INVISIBLE);
		footerView.setTextColor(this.getResources().getColor(R.color.text_black));
		int padding = DisplayUtils.dpToPx(this, 20.0F);
		footerView.setPadding(0, padding, 0, padding);
		// Passing false keeps the footer from being selectable. Item clicks then come only from
		// friend rows, and adapter.getItem gets their positions.
		listView.addFooterView(footerView, null, false);
		listView.setFooterDividersEnabled(false);
	}
	
	private void initListeners() {
		findViewById(R.id.tv_back_friend_list).setOnClickListener(this);
		listView.setOnScrollListener(new FriendListScrollListener(this));
		listView.setOnItemClickListener(this);
	}

	// ----------------------------------------------点击事件-------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back_friend_list:
				finish();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 二级页面选择方法
	 * @param type
	 * @param friendId
	 */
	public void onActionSelected(int type, int friendId) {
		// Both choices send the friend id under "friendId".
		Intent intent=new Intent();
		intent.putExtra("friendId", friendId);
		switch(type){
			case TYPE_SEND_GIFT://赠送物品
				intent.setClass(this, FriendSendGiftActivity.class);
				break;
			case TYPE_PLAY_TOGETHER://一起玩
				intent.setClass(this, FriendPlayTogetherActivity.class);
				break;
		}
		startActivity(intent);
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(this,FriendInfoDetialActivity.class);
		intent.putExtra("userId", adapter.getItem(position).getFriendInfo().getId());
		intent.putExtra("bean", adapter.getItem(position).getFriendGoldBean());
		intent.putExtra("headUrl", adapter.getItem(position).getFriendInfo().getUserAvatar());
		// The whole UserFriendInfo goes in as a serializable extra. FriendInfoDetialActivity reads
		// it back under "data".
		intent.putExtra("data", adapter.getItem(position));
		startActivity(intent);
	}

	// --------------------------------------------请求服务器------------------------------------------
	// 好友查询路径
	final String DAGOUGOU_FRIEND_INFO = "/habitgo/interfaces/social/friend/query.json";
	
	/**
	 * 加载好友列表
	 */
	final void loadFriends() {
		// pageNum 0 means the last reply had no next page, so no request is sent. The footer shows
		// only when more than 10 rows are listed; for example, 8 friends on a single page show no
		// footer.
		if (pageNum == 0) {
			if(adapter.getCount()>10){
				footerView.setVisibility(View.VISIBLE);
			}
		} else if (!loading) {
			// Set before posting, so calls made before the reply arrives are turned away by the
			// check above.
			loading = true;
			HttpRequestHelper.post(DAGOUGOU_FRIEND_INFO, buildParams(), new FriendListResponseCallback(this), this);
		}
	}
	
	/**
	 * 解析好友列表
	 * @param data
	 */
	protected void onFriendsLoaded(String data) {
		// Cleared before parsing, so a bad reply does not block later loads.
		loading = false;
		FriendQueryList4Parse response = JsonUtils
				.fromJson2(data, FriendQueryList4Parse.class);
		if (response == null) {
			return;
		}
		String responseCode = response.getCode();
		if (ResponseCodeUtils.isSuccess(responseCode)) {//如果返回成功
			List<UserFriendInfo> tempFriends = response.pageInfo
					.getList();
			pageNum = response.pageInfo.getNextPage();
			// Appended, so pages accumulate; for example, two full pages of 15 give 30 rows.
			friendList.addAll(tempFriends);
			// Checked after appending, so the empty image appears only when no page has brought
			// anything yet; an empty later page keeps the existing list.
			if(friendList.isEmpty()){
				findViewById(R.id.iv_empty_list_friend).setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}else{
				adapter.notifyDataSetChanged();
			}
		} else if (ResponseCodeUtils.isNotLoggedIn(responseCode)) {//如果没有登陆
			// A not-logged-in code starts a login request; any other code leaves the screen
			// unchanged.
			showLoginDialog();
		}
	}
	
	private Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<>();
		// 下一页的页码不为零
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		return params;
	}
	
	// ----------------------------------------------展示对话框-----------------------------------------
	/**
	 * 请求登录
	 */
	private void showLoginDialog() {
		LoginRequest.login(this, new FriendListLoginCallback(this));
	}
}
