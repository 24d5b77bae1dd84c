/*
 * Shows one friend's profile and public habits. onCreate reads the friend object, user id, bean
 * count and avatar path from the launching intent, fills the header views and posts a habit query
 * for that user. onHabitsLoaded turns each returned habit into a FriendInfoFragment page of the
 * ViewPager, or shows an empty image when the list is missing. Tapping the title text opens the
 * title screen for the same user, and a not-logged-in reply starts a login instead.
 */
package cn.beltabex.habitgo.act.friend;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.parse.gou.DagougouHabigoTraining4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserFriendInfo;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.fragment.friend.FriendInfoFragment;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友详情页
 */
public class FriendInfoDetialActivity extends BaseActivity implements View.OnClickListener {
	
	private ViewPager viewPager;
	private FragmentListAdapter pagerAdapter;
	private List<Fragment> fragments;
	private TextView honnorText;
	private UserFriendInfo friendInfo;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private List<UserHabitInfo> habitList;
	/**
	 * Sent as the page size of the single habit query; no further page is ever requested.
	 */
	private int pageSize = 100;
	/**
	 * -1 when the intent lacks userId. It is then still sent as "-1" in the query and passed on to
	 * the fragments and the title screen.
	 */
	private int userId;
	/**
	 * Gold bean count shown as text; -1 when the extra is missing.
	 */
	private int bean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_info_detial);
		// 存放fragment
		fragments = new ArrayList<>();
		// Order matters here. initData supplies friendInfo and imageLoader for initViews, and
		// initViews assigns honnorText, which initClicks needs.
		initData();
		initViews();
		loadHabits();
		initClicks();
	}
	
	// --------------------------------------------逻辑控制---------------------------------------------
	
	private void initData() {
		Intent intent = getIntent();
		// Must be present, because initViews calls getFriendInfo on it without a null check.
		friendInfo = (UserFriendInfo) intent.getSerializableExtra("data");
		userId = intent.getIntExtra("userId", -1);
		bean = intent.getIntExtra("bean", -1);
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getOptions();
		habitList = new ArrayList<>();
	}
	
	private void initViews() {
		TextView beanText = (TextView) findViewById(R.id.tv_bean_count_fiend_detial);
		// Adding an empty string turns the int into text. setText with a bare int would be taken
		// as a string resource id.
		beanText.setText(bean + "");
		ImageView headImageView = (ImageView) findViewById(R.id.iv_head_friend_detial);
		String headUrl = getIntent().getStringExtra("headUrl");
		// The avatar path from the intent is appended to a download base path. A missing extra
		// makes the string end in "null".
		imageLoader.displayImage(CommonApi.downloadWithNamePath + headUrl,
				headImageView, options);
		viewPager = (ViewPager) findViewById(R.id.vp_habit_detial_friend);
		// Built over the fragments list, which addHabitFragments fills after the reply before
		// notifying this adapter.
		pagerAdapter = new FragmentListAdapter(this.getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// 荣誉
		honnorText = (TextView) findViewById(R.id.tv_honnor_fiend_detial);
		String honor = friendInfo.getFriendInfo().getHonor();
		// A null honor leaves the layout's default text in place.
		if (honor != null) {
			honnorText.setText(honor);
		}
		// 用户名
		TextView nameText = (TextView) findViewById(R.id.tv_name_friend_detial);
		nameText.setText(friendInfo.getFriendInfo().getMyName());
	}
	
	private void initClicks() {
		findViewById(R.id.tv_back_friend_detial).setOnClickListener(this);
		honnorText.setOnClickListener(this);
	}
	
	// ---------------------------------------------响应点击事件---------------------------------------
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_honnor_fiend_detial:// 称号展示
				Intent intent2 = new Intent(this, TitleDetialActivity.class);
				intent2.putExtra("friendUserId", userId);
				startActivity(intent2);
				break;
			case R.id.tv_back_friend_detial:
				FriendInfoDetialActivity.this.finish();
				break;
			default:
				break;
		}
	}
	
	// --------------------------------------------获得其他人的习惯--------------------------------------
	final String DAGOUGOU_HABIT_TRAINING_QUERY = "/habitgo/interfaces/user/habit/query.json";
	
	/**
	 * Runs once from onCreate; the reply goes to a FriendDetailResponseCallback bound to this
	 * activity.
	 */
	final void loadHabits() {
		HttpRequestHelper.post(DAGOUGOU_HABIT_TRAINING_QUERY, buildHabitParams(),
				new FriendDetailResponseCallback(this), this);
	}
	
	private Map<String, String> buildHabitParams() {
		Map<String, String> params = new HashMap<>();
		// The filter values are fixed strings; only userId changes between friends.
		params.put("agreeStatus", "0");
		params.put("pageSize", "" + pageSize);
		params.put("userId", "" + userId);
		params.put("isPublic", "1");
		return params;
	}
	
	/**
	 * 展示好友的习惯
	 * @param response
	 */
	protected void onHabitsLoaded(String response) {
		DagougouHabigoTraining4Parse habitResponse = JsonUtils.fromJson2(response,
				DagougouHabigoTraining4Parse.class);
		// A null parse result ends handling without changing the screen.
		if (habitResponse != null) {
			String responseCode = habitResponse.getCode();
			if (ResponseCodeUtils.isSuccess(responseCode)) {
				List<UserHabitInfo> tempHabits = habitResponse.getPageInfo()
						.getList();
				// A null list shows the empty image. An empty but non-null list adds no pages and
				// leaves the image hidden.
				if (tempHabits != null) {
					// Replaces the empty list made in initData, since the query runs only once.
					habitList = tempHabits;
					addHabitFragments();
				} else {
					findViewById(R.id.iv_empty_detial_friend).setVisibility(
							View.VISIBLE);
				}
			} else if (ResponseCodeUtils.isNotLoggedIn(responseCode)) {
				showLoginDialog();
			} else {
				// Codes other than success and not-logged-in go to ResponseCodeUtils.checkSuccess
				// with this activity as context.
				ResponseCodeUtils.checkSuccess(habitResponse.getCode(), this);
			}
		}
	}

	/**
	 * 添加习惯fragment
	 */
	private void addHabitFragments() {
		int size = habitList.size();
		// One fragment per habit, in list order, each given the habit under "data" and the viewed
		// user's id. For example, three habits give three pages.
		for (int i = 0; i < size; i++) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", habitList.get(i));
			bundle.putInt("userId", userId);
			FriendInfoFragment fragment = new FriendInfoFragment();
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}
		// Called once after all fragments are added, so the pager refreshes a single time.
		pagerAdapter.notifyDataSetChanged();
	}
	
	// ---------------------------------------------展示对话框--------------------------------------------
	private void showLoginDialog() {
		LoginRequest.login(this, new FriendDetailLoginCallback(this));
	}
}
