/*
 * Shows the habit home tab: a cube-animated pager of popular habit types fetched from the server,
 * which advances every 2.5 seconds, plus a button for defining a custom habit. The reply reaches
 * handleIntroduceResponse through HabigoIntroduceCallback, which builds one page per habit and
 * starts AutoScrollHandler. AutoScrollHandler and HabigoPageChangeListener share autoScrolling,
 * viewPager, pageViews and currentPage with this fragment, so a drag pauses the timed advances
 * until the pager is idle again.
 */
package cn.beltabex.habitgo.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.habigo.HabigoCustomSetNameActivity;
import cn.beltabex.habitgo.act.habigo.HabitAddActivity;
import cn.beltabex.habitgo.adapter.habit.ViewListPagerAdapter;
import cn.beltabex.habitgo.animation.viewpager.CubeTransformer;
import cn.beltabex.habitgo.bean.parse.habit.HabigoIntroduce;
import cn.beltabex.habitgo.bean.parse.habit.HabigoIntroduce.HabitItem;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.anim.DurationScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 *习惯首页
 */
public class HabigoHomeFragment extends Fragment implements OnClickListener {
	/** 自动切换间隔 */
	private final static long AUTO_SCROLL_INTERVAL = 2500;
	/** 切换页面动画时长 */
	private final static int SCROLL_DURATION = 1000;

	/** 习惯标签数据 */
	private List<HabitItem> habitItems;

	/** 适配器 */
	private ViewListPagerAdapter introAdapter;

	/** 应用首页标语 */
	private static String slogan = "大人和小孩都要培养习惯";

	ViewPager viewPager; // 习惯易简图标
	/** 当前页面所在页 */
	int currentPage;

	private TextView customButton; // 定制习惯按钮
	/**
	 * Filled by buildIntroPages before the handler exists, so AutoScrollHandler never sees it
	 * unset.
	 */
	List<View> pageViews;

	/**
	 * Because this field is static, the last handler created is the one onDestroyView stops and
	 * clears.
	 */
	private static Handler autoScrollHandler;

	private View rootView;
	Activity host;

	/** 自动切换 */
	boolean autoScrolling = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_habigo_home, container,
				false);

		// initViews comes first because bindListeners and the response handler use the viewPager
		// and customButton it finds.
		initViews();
		initData();
		bindListeners();

		return rootView;
	}

	private void initData() {
		habitItems = new ArrayList<HabitItem>();
		loadIntroduce();
	}

	/**
	 * 显示所有易简习惯分页
	 */
	private void showIntroPages() {
		// An empty list sends the user straight to HabitAddActivity with no habit type id.
		if (habitItems.size() >= 1) {
			buildIntroPages();
			introAdapter = new ViewListPagerAdapter(pageViews);
			viewPager.setAdapter(introAdapter);
			// The first message fires after 2500 ms, and each one schedules the next.
			createAutoScrollHandler();
			autoScrollHandler.sendEmptyMessageDelayed(0, AUTO_SCROLL_INTERVAL);
		} else {
			host.startActivity(new Intent(host, HabitAddActivity.class));
		}
	}

	/**
	 * 构建所有易简习惯分页
	 */
	private void buildIntroPages() {
		pageViews = new ArrayList<View>();
		for (int i = 0; i < habitItems.size(); i++) {
			HabitItem habigoIntroduceItem = habitItems.get(i);

			// Each habit gets its own inflated page: its name as the title, its icon loaded
			// through HttpRequestHelper.loadImage2, and a click listener that carries its habit
			// type id.
			View pageView = View.inflate(host,
					R.layout.vp_introduce_habigo_fragment_item, null);
			TextView titleText = (TextView) pageView
					.findViewById(R.id.tv_title_introduce_habigo_home_item);
			titleText.setText(habigoIntroduceItem.getHabitName());
			HttpRequestHelper
					.loadImage2(
							habigoIntroduceItem.getIcon(),
							(ImageView) pageView
									.findViewById(R.id.iv_introduce_habigo_home_item));
			pageView.setOnClickListener(new HabitTypeClickListener(
					habigoIntroduceItem.getHabitTypeId()));
			pageViews.add(pageView);
		}
	}

	/**
	 * 填充视图
	 */
	private void initViews() {
		viewPager = (ViewPager) rootView
				.findViewById(R.id.vp_introduce_habigo_home);
		/** 设置切换动画 */
		viewPager.setPageTransformer(true, new CubeTransformer());
		setupScroller();

		customButton = (TextView) rootView
				.findViewById(R.id.tv_coustom_habigo);
	}

	/**
	 * 设置ViewPage滑动时间
	 */
	private void setupScroller() {
		try {
			// Swaps ViewPager's private mScroller by reflection for a DurationScroller set to 1000
			// ms, so page changes slide slowly; if this fails, the exception is ignored and the
			// default scroller stays.
			Field mField = ViewPager.class.getDeclaredField("mScroller");
			mField.setAccessible(true);
			DurationScroller mScroller = new DurationScroller(host);
			mScroller.setDuration(SCROLL_DURATION);
			mField.set(viewPager, mScroller);
		} catch (Exception e) {

		}
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		customButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(new HabigoPageChangeListener(this));
	}

	@SuppressLint("HandlerLeak")
	private void createAutoScrollHandler() {
		autoScrollHandler = new AutoScrollHandler(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onDestroyView() {
		// Removes pending messages before nulling; otherwise the self-posting loop would keep
		// running after the view is gone.
		if (autoScrollHandler != null) {
			autoScrollHandler.removeCallbacksAndMessages(null);
			autoScrollHandler = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_coustom_habigo:
			host.startActivity(new Intent(host, HabigoCustomSetNameActivity.class));
			break;
		}

	}

	/**
	 * 加载易简新习惯介绍
	 */
	private void loadIntroduce() {
		// Posts with no parameters; the reply goes through HabigoIntroduceCallback to
		// handleIntroduceResponse.
		HttpRequestHelper.post("/habitgo/interfaces/habit/hot/query.json", null,
				new HabigoIntroduceCallback(this), host);
	}

	/**
	 * 易简介绍的请求回调
	 */
	protected void handleIntroduceResponse(String result) {
		// 解析查询到的易简介绍信息
		HabigoIntroduce parseResult = JsonUtils.fromJson2(
				result, HabigoIntroduce.class);
		// Replies that do not parse are dropped silently; a failure code shows the server's
		// message as a toast.
		if (null != parseResult) {
			String code = parseResult.code;
			if (ResponseCodeUtils.isSuccess(code)) {
				habitItems = parseResult.habitItemList;
				showIntroPages();
			} else {
				Toast.makeText(host,
						ResponseCodeUtils.getMessageByCode(code),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Each page holds its own listener, so a tap opens HabitAddActivity with that page's type in
	 * the habitTypeId extra.
	 */
	private class HabitTypeClickListener implements OnClickListener {

		private int habitTypeId;

		public HabitTypeClickListener(int habitTypeId) {
			this.habitTypeId = habitTypeId;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(host, HabitAddActivity.class);
			intent.putExtra("habitTypeId", habitTypeId);
			host.startActivity(intent);
		}

	}

}
