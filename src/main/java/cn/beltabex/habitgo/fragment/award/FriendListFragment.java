/*
 * Shows the user's friends page by page for choosing a gift recipient, with a search box that
 * filters by name. allFriends keeps every friend loaded so far, while friends is the filtered list
 * the adapter displays. Loading starts when the view is created and continues when scrolling stops
 * near the end. Each reply advances nextPage from the server value, and a nextPage of 0 ends
 * paging and reveals the no-more footer. Submitting a query narrows the displayed list, and
 * closing or clearing the search copies allFriends back.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.SendGiftToFriendActivity;
import cn.beltabex.habitgo.adapter.award.LvFriendSendGiftAdapter;
import cn.beltabex.habitgo.bean.parse.friend.FriendQueryList4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserFriendInfo;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendListFragment extends Fragment implements OnClickListener, OnScrollListener {

	SendGiftToFriendActivity activity;
	private List<UserFriendInfo> friends = new ArrayList<UserFriendInfo>();
	private List<UserFriendInfo> allFriends = new ArrayList<UserFriendInfo>();
	/**
	 * Page number for the next request. It starts at 1 and is replaced by the server's nextPage; 0
	 * means no further pages.
	 */
	private int nextPage = 1;
	/**
	 * Sent as the page size, and also used in onScrollStateChanged: when fewer friends than this
	 * are displayed, no more pages are requested.
	 */
	private int pageSize = 15;
	private View rootView;
	private ListView friendListView;
	private TextView footerView;
	private LvFriendSendGiftAdapter adapter;
	private SearchView searchView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (SendGiftToFriendActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_friend_list_send_gift,
				container, false);
		initArguments();
		bindViews();
		setupListeners();
		loadNextPage();
		return rootView;
	}

	private void initArguments() {
		
	}

	private void bindViews() {
		friendListView = (ListView) rootView.findViewById(R.id.lv_friend_send_gift);
		setupFooter();
		// The adapter holds the friends list itself, so every change to that list must be followed
		// by notifyDataSetChanged.
		adapter=new LvFriendSendGiftAdapter(friends, activity);
		friendListView.setAdapter(adapter);
		searchView = (SearchView) rootView.findViewById(R.id.sv_search_gou_send_gift);
	}
	private void setupFooter() {
		footerView = new TextView(activity);
		footerView.setText("没有更多了");
		footerView.setGravity(Gravity.CENTER);
		footerView.setVisibility(View.INVISIBLE);
		footerView.setTextColor(getResources().getColor(
				R.color.text_black));
		int paddingSize = DisplayUtils.dpToPx(activity, 20);
		footerView.setPadding(0, paddingSize, 0, paddingSize);
		// The footer is added before setAdapter is called in bindViews, which older ListView
		// versions require. It stays invisible until paging ends.
		friendListView.addFooterView(footerView, null, true);
		friendListView.setFooterDividersEnabled(false);
	}

	private void setupListeners() {
		rootView.findViewById(R.id.tv_back_send_gift).setOnClickListener(this);
		searchView.setOnCloseListener(new SearchCloseListener(this));
		searchView.setOnQueryTextListener(new SearchQueryListener(this));		
		friendListView.setOnScrollListener(this);
	}
	/**
	 * Replaces the displayed list with every loaded friend, dropping any filter.
	 */
	final void resetFriends() {
		friends.clear();
		friends.addAll(allFriends);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Removes, in place, each displayed friend whose name does not contain the query, with
	 * case-sensitive matching. Stepping i back checks the item that shifted into the freed slot.
	 * For example, with [Ann, Bob, Amy] and query A, Bob at index 1 is removed, Amy moves to 1 and
	 * is checked next. The method only narrows the current list, and an empty query keeps
	 * everyone.
	 */
	protected void filterFriends(String arg0) {
		for(int i=0;i<friends.size();i++){
			if(!friends.get(i).getFriendInfo().getMyName().contains(arg0)){				
				friends.remove(i);
				i--;
			}			
		}
		adapter.notifyDataSetChanged();		
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tv_back_send_gift:
			activity.finish();
			break;

		default:
			break;
		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// The last visible position can include the footer row. With 15 friends, the check
			// passes once position 12 or later is on screen.
			boolean isLast = (friendListView.getLastVisiblePosition() >= adapter.getCount() - 3);
			if (isLast && friends.size() >= pageSize) {
				loadNextPage();
			}
		}

	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	//--------------------------------------------------------------------------------------------------------------------
	//页面加载数据逻辑
	//--------------------------------------------------------------------------------------------------------------------
	final void loadNextPage() {
		// Once paging has ended, reveal the footer instead of sending another request.
		if (nextPage == 0) {
			footerView.setVisibility(View.VISIBLE);
			return;
		}
		String url = "/habitgo/interfaces/social/friend/query.json";
		Map<String, String> params = buildPageParams();
		RequestCallBack<String> callBack = new FriendListCallback(this);
		HttpRequestHelper.post(url, params, callBack, activity);
	}
	/**
	 * A null parse result is ignored, as are codes other than success and not-logged-in.
	 */
	protected void handleFriendListResponse(String responseInfo) {
		FriendQueryList4Parse friends = JsonUtils.fromJson2(responseInfo,
				FriendQueryList4Parse.class);
		if (friends != null) {
			String code = friends.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {

				List<UserFriendInfo> pagefriends = friends.pageInfo.getList();
				// A reply whose nextPage equals the current page pointer is dropped without
				// appending. For example, with two requests for page 1 in flight, the first sets
				// nextPage to 2; the second also reports 2 and is discarded, so page 1 is not
				// added twice.
				if (friends.pageInfo.getNextPage() == nextPage) {
					return;
				}
				nextPage = friends.pageInfo.getNextPage();
				allFriends.addAll(pagefriends);
				this.friends.addAll(pagefriends);
				// New friends go into both lists, then the current query is reapplied so new rows
				// respect the active search.
				filterFriends(searchView.getQuery().toString());
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				verifyAccount();
			}
		}
	}
	private Map<String, String> buildPageParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNum", nextPage + "");
		params.put("pageSize", pageSize + "");
		return params;
	}
	/**
	 * After a login attempt, FriendLoginCallback either reloads the page or sends the user to the
	 * login screen.
	 */
	private void verifyAccount() {
		LoginRequest.login(activity, new FriendLoginCallback(this));
	}

	
}
