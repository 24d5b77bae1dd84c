/*
 * Shows the user's habits with agreeStatus 1 as a list loaded 8 per page over HTTP, asking for the
 * next page whenever scrolling stops near the end. nextPage comes from each reply and 0 stops
 * paging; loading blocks a second request until AlbumListCallback or handleListResponse clears it.
 * Tapping a row asks GrowRecordActivity to show that habit, and a not-logged-in reply logs in
 * again so AlbumLoginListener can reload the page. updatePublicStatus lets the activity correct
 * cached public flags.
 */
package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.person.GrowRecordActivity;
import cn.beltabex.habitgo.adapter.person.LvGrowRecordAdapter;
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

public class GrowRecordListFragment extends Fragment implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	private View rootView;

	GrowRecordActivity activity;
	private View backButton;
	private ListView listView;
	private TextView footerView;
	private LvGrowRecordAdapter adapter;
	private List<UserHabitInfo> habitList = new ArrayList<UserHabitInfo>();
	// 每页的条数
	private final int pageSize = 8;
	/** 分页下一页 */
	private int nextPage = 1;
	/** 当前页请求是否尚未返回 */
	boolean loading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (GrowRecordActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_grown_record_list,
				container, false);

		initViews();
		resetAndLoad();
		startEntryAnimation();
		bindListeners();

		return rootView;
	}

	private void resetAndLoad() {
		// Only the page counter is reset; habitList keeps any items it already holds.
		nextPage = 1;
		loadNextPage();
	}

	private void startEntryAnimation() {
		// 图片的变化
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		AlphaAnimation alpha = new AlphaAnimation(0, 1);

		AnimationSet set = new AnimationSet(true);
		set.setInterpolator(new OvershootInterpolator());
		set.addAnimation(scale);
		set.addAnimation(alpha);
		set.setDuration(3000);
		backButton.startAnimation(set);
	}

	private void initViews() {
		backButton = rootView.findViewById(R.id.tv_back_album_time);
		listView = (ListView) rootView.findViewById(R.id.lv_record_album_time);
		adapter = new LvGrowRecordAdapter(habitList);
		listView.setAdapter(adapter);
	}

	private void addFooter() {
		footerView = new TextView(activity);
		footerView.setText("\u6ca1\u6709\u66f4\u591a\u4e86");
		footerView.setGravity(Gravity.CENTER);
		footerView.setVisibility(View.INVISIBLE);
		footerView.setTextColor(getResources().getColor(R.color.text_black));
		int padding = DisplayUtils.dpToPx(activity, 20);
		footerView.setPadding(0, padding, 0, padding);
		listView.addFooterView(footerView, null, true);
		// 取消行分隔线
		listView.setFooterDividersEnabled(false);
	}

	private void bindListeners() {
		rootView.findViewById(R.id.iv_back_album_time).setOnClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_album_time:
			activity.finish();
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			// Counts on the adapter, not the list. Example: 16 items and last visible position 13
			// gives 13 <= 13, so the next page loads; with 0 items the test is always true.
			boolean touchBottom = adapter.getCount() - 3 <= view
					.getLastVisiblePosition();
			if (touchBottom) {
				loadNextPage();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is passed straight to the adapter.
		activity.showDetail(adapter.getItem(position));
	}

	final void loadNextPage() {
		// Skips the request when paging has ended or one is still pending.
		if (nextPage != 0 && !loading) {
			loading = true;
			HttpRequestHelper.post("/habitgo/interfaces/user/habit/query.json",
					buildPageParams(), new AlbumListCallback(this),
					activity);
		}
	}

	/**
	 * 本页对应的相册的请求回调
	 */
	protected void handleListResponse(String result) {
		// Cleared before parsing so a null parse or an error code still lets a later scroll retry.
		loading = false;
		DagougouHabigoTraining4Parse albumResp = JsonUtils
				.fromJson2(result, DagougouHabigoTraining4Parse.class);

		if (albumResp == null) {
			return;
		}
		String code = albumResp.getCode();
		if (ResponseCodeUtils.getSuccessCode().equals(code)) {
			// A 0 here ends paging.
			nextPage = albumResp.pageInfo.getNextPage();
			List<UserHabitInfo> list = albumResp.getPageInfo().getList();
			if (list != null) {
				habitList.addAll(list);
			}
			// Tested after appending, so the empty image appears only while nothing has ever been
			// loaded.
			if (habitList.isEmpty()) {
				listView.setVisibility(View.GONE);
				rootView.findViewById(R.id.iv_empty_album_time).setVisibility(
						View.VISIBLE);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			// AlbumLoginListener calls loadNextPage again if the login succeeds.
			verifySession();
		} else {
			Toast.makeText(activity, ResponseCodeUtils.getMessageByCode(code),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 当接口认证失败的时候，刷新登录再次请求接口
	 */
	private void verifySession() {
		LoginRequest.login(activity, new AlbumLoginListener(this));

	}

	private Map<String, String> buildPageParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNum", nextPage+"");
		params.put("pageSize", pageSize + "");
		params.put("agreeStatus", "1");

		return params;
	}

	/**
	 * Sets every item with a matching id to "1" or "0" without refreshing the adapter.
	 */
	public void updatePublicStatus(int habitId, boolean isPublic) {
		if (habitList != null) {
			for (UserHabitInfo h : habitList) {
				if (h.getId() == habitId) {
					h.setIsPublic(isPublic ? "1" : "0");
				}
			}
		}
	}
}
