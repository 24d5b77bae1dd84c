/*
 * Searches for users by a typed keyword and lists the matches page by page. A search tap clears
 * earlier results, resets the page to 1 and posts the keyword with page number and size.
 * onSearchResult appends the returned page and keeps the server's next page number; 0 means no
 * further pages, and then only the footer is shown. Choosing a friend records it and passes its id
 * to the bottom fragment, which starts hidden and is shown or hidden through the public methods. A
 * not-logged-in reply starts a login request instead of updating the list.
 */
package cn.beltabex.habitgo.act.friend;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.friend.LvFriendSearchFriendsAdapter;
import cn.beltabex.habitgo.bean.parse.friend.FriendSearch4Parse;
import cn.beltabex.habitgo.bean.sns.SnsFriendInfo;
import cn.beltabex.habitgo.fragment.friend.Edit4AddfriendFragment;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 添加好友页
 */
public class FriendAddFriendActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView backText;
	private EditText searchEditText;
	private ImageView searchIcon;
	// 所有搜索到的好友数据
	private List<SnsFriendInfo> friendList = new LinkedList<SnsFriendInfo>();
	// 用户选择的好友
	private SnsFriendInfo selectedFriend;
	// 显示好友信息的listview
	private ListView listView;
	// 页脚
	private TextView footerView;
	// 分页的页码
	private int pageNum = 1;
	/**
	 * Set to true when a search is posted and back to false when onSearchResult runs;
	 * requestSearch itself never checks it.
	 */
	boolean loading;
	// 分页数据量
	int pageSize = 15;
	// 适配器
	LvFriendSearchFriendsAdapter adapter;
	private FragmentManager fragmentManager;
	/**
	 * Bottom fragment for a selected friend's details. It is hidden right after lookup in
	 * initViews and appears only through showSearchFragment.
	 */
	private Edit4AddfriendFragment editFragment;
	/**
	 * Trimmed text of the last accepted search tap. Later pages reuse it, even if the box has been
	 * edited since.
	 */
	private String keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_add_friend);
		initViews();
		// 设置初始页码是1
		resetPage();
		// Runs after initViews, which assigns the views these listeners are set on; in the other
		// order those fields would still be null.
		initListeners();
	}
	
	// ----------------------------------------------逻辑控制-------------------------------------------
	
	/**
	 * 初始化页码
	 */
	private void resetPage() {
		pageNum = 1;
	}
	
	// ----------------------------------------------View操作-------------------------------------------
	
	/**
	 * 初始化view
	 */
	private void initViews() {
		backText = (TextView) findViewById(R.id.tv_back_add_friend);
		searchEditText = (EditText) findViewById(R.id.ed_search_add_friend);
		searchIcon = (ImageView) findViewById(R.id.iv_search_add_friend);
		listView = (ListView) findViewById(R.id.lv_friend_add_friend);
		// 添加footer
		initFooter();
		// 装配listview
		adapter = new LvFriendSearchFriendsAdapter(friendList, this);
		listView.setAdapter(adapter);
		// 查询好友详情的插入框
		fragmentManager = this.getSupportFragmentManager();
		// The fragment comes from the layout, so it exists after setContentView. Hiding it at once
		// makes the page open with only the search list.
		editFragment = (Edit4AddfriendFragment) fragmentManager.findFragmentById(R.id.fragment_bootm_edit_add_friend);
		fragmentManager.beginTransaction().hide(editFragment).commit();
	}
	
	/**
	 * 初始化listview尾部
	 */
	private void initFooter() {
		footerView = new TextView(this);
		footerView.setText("没有更多了");
		footerView.setGravity(Gravity.CENTER);
		// Invisible but still taking its space. requestSearch makes it visible once the server
		// reports no next page.
		footerView.setVisibility(View.INVISIBLE);
		footerView.setTextColor(this.getResources().getColor(R.color.text_black));
		int padding = DisplayUtils.dpToPx(this, 20.0F);
		footerView.setPadding(0, padding, 0, padding);
		// Passing true as the last argument makes the footer row selectable like a list item.
		listView.addFooterView(footerView, null, true);
		listView.setFooterDividersEnabled(false);
	}
	
	/**
	 * 初始化监听事件
	 */
	private void initListeners() {
		backText.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		listView.setOnScrollListener(new FriendAddFriendScrollListener(this));
	}
	
	// ----------------------------------------------点击事件处理---------------------------------------------
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back_add_friend:// 返回方法
				finish();
				break;
			case R.id.iv_search_add_friend:// 搜索
				// Trimming means a keyword of only spaces counts as empty and is rejected with a
				// toast.
				keyword = searchEditText.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)) {
					ToastUtils.showToast(this, "请输入好友名称再搜索");
					return;
				}
				// A new search replaces earlier results: the list is emptied and paging restarts
				// at 1 before the first page is requested. The footer is hidden again, since more
				// pages may now exist.
				friendList.clear();
				resetPage();
				footerView.setVisibility(View.INVISIBLE);
				requestSearch();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 显示底部的查询fragment
	 */
	public void showSearchFragment() {
		fragmentManager.beginTransaction().show(editFragment).commit();
	}
	
	/**
	 * 将底部fragment隐藏
	 */
	public void hideSearchFragment() {
		fragmentManager.beginTransaction().hide(editFragment).commit();
	}
	
	/**
	 * 重置选中好友的状态
	 */
	public void resetFriendStatus() {
		// Acts only after a friend has been selected. That friend's status goes back to "0" and
		// the list is redrawn. selectedFriend is not cleared, so a second call resets the same
		// friend again.
		if (selectedFriend != null) {
			selectedFriend.setStatus("0");
			adapter.notifyDataSetChanged();
		}
	}
	
	// 向服务器请求数据
	final String FRIEND_SEARCH = "/habitgo/interfaces/social/friend/search.json";
	
	/**
	 * Used for the first page and any later one. With pageNum 0, left by a reply whose next page
	 * was 0, no request is sent and the footer appears. Otherwise loading is set and the current
	 * keyword, page and size are posted, with a FriendAddFriendCallback bound to this activity.
	 */
	final void requestSearch() {
		// 如果页码是0，则没有更多好友了
		if (pageNum == 0) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			loading = true;
			HttpRequestHelper.post(FRIEND_SEARCH, buildSearchParams(), new FriendAddFriendCallback(this), this);
		}
	}
	
	// 好友信息返回，解析数据
	protected void onSearchResult(String data) {
		// Cleared first, so it is reset even when the reply cannot be parsed or carries an error
		// code.
		loading = false;
		FriendSearch4Parse response = JsonUtils.fromJson2(data, FriendSearch4Parse.class);
		// When parsing yields null, the list and the page number stay unchanged.
		if (response != null) {
			String responseCode = response.getCode();
			// 根据服务器的返回码做出回应
			if (ResponseCodeUtils.isSuccess(responseCode)) {
				List<SnsFriendInfo> tempFriends = response.pageInfo.getList();
				// The next page number replaces the current one. For example, a reply of 2 makes
				// the next requestSearch fetch page 2, while 0 makes it show the footer instead.
				pageNum = response.pageInfo.getNextPage();
				// Pages are appended, not replaced, so the list grows across requests until a new
				// search clears it.
				friendList.addAll(tempFriends);
				adapter.notifyDataSetChanged();
			} else if (ResponseCodeUtils.isNotLoggedIn(responseCode)) {
				// A not-logged-in code starts a login; codes that are neither success nor
				// not-logged-in change nothing.
				showLoginDialog();
			}
		}
	}
	
	/**
	 * Built fresh for each request from the current keyword, page number and page size, so these
	 * must be set before requestSearch runs.
	 */
	private Map<String, String> buildSearchParams() {
		Map<String, String> params = new HashMap<>();
		params.put("inputSearch", keyword);
		params.put("pageNum", String.valueOf(pageNum));
		params.put("pageSize", String.valueOf(pageSize));
		return params;
	}
	
	// ----------------------------------------------其他方法-------------------------------------------
	
	/**
	 * 具体某一个好友被点击了，查询该好友详细信息
	 * 
	 * @param friendInfo
	 */
	public void onFriendSelected(SnsFriendInfo friendInfo) {
		// Remembered so resetFriendStatus can later put this friend's status back to "0".
		selectedFriend = friendInfo;
		editFragment.setFriendParams(friendInfo.getId());
	}
	
	/**
	 * 请求重新登录
	 */
	private void showLoginDialog() {
		LoginRequest.login(this, new AddFriendLoginCallback(this));
	}
}
