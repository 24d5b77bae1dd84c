/*
 * Runs the habit home tab, which holds a pager with one child card fragment per habit, a page
 * indicator, a gold bean counter with a bounce animation, and an unchecked-item count. Each time
 * the tab becomes visible it reads the bean count from preferences and posts a habit query.
 * HabitQueryCallback closes the loading dialog and passes the reply to onHabitsLoaded, which
 * rebuilds the pages. It then starts a thread that sets a daily alarm for each habit with its
 * alarm flag set. A not-logged-in reply goes through HabitLoginCallback, which reloads on success.
 */
package cn.beltabex.habitgo.fragment.home;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.award.AwardHomeActivity;
import cn.beltabex.habitgo.act.habigo.HabitHomeActivity;
import cn.beltabex.habitgo.adapter.dagougou.FragmentsPagerAdapter;
import cn.beltabex.habitgo.bean.parse.gou.DagougouHabigoTraining4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserAgreementInfo;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.broadcast.AlarmReceiver;
import cn.beltabex.habitgo.fragment.base.BaseHomeoverFragment;
import cn.beltabex.habitgo.fragment.gougou.GouHomeFragment;
import cn.beltabex.habitgo.utils.DateUtils;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HabitGouHomeFragment extends BaseHomeoverFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private FragmentsPagerAdapter pagerAdapter;
	/**
	 * The same list object is handed to the pager adapter, so changing it and then notifying the
	 * adapter is how the pages change.
	 */
	private List<Fragment> fragments;
	private TextView indicatorText;
	private LoadingDialog loadingDialog;
	/**
	 * Shared by the pages, the indicator and the alarm thread; it is created once and then cleared
	 * and refilled on each load.
	 */
	private List<UserHabitInfo> habits;
	/**
	 * Local copy of the bean total. onResume takes it from the activity, initFromPrefs from
	 * preferences, and updateBeanCount writes it back to the activity.
	 */
	private int beanCount;
	private TextView beanCountText;
	/**
	 * Package-visible so BounceAnimationListener can hide it when the animation ends.
	 */
	ImageView beanAnimView;
	private AnimationSet beanAnimation;
	private TextView uncheckedText;
	/**
	 * Up to this many habits come back in one request; no further pages are requested.
	 */
	private static final int PAGE_SIZE = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_dagougou_home, container,
				false);
		initViews();
		initBeanAnimation();
		bindClickListeners();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reading the activity's count here picks up bean changes made while this tab was paused.
		beanCount = homeoverActivity.getGoldBeans();
		beanCountText.setText(String.valueOf(beanCount));
	}

	private void initFromPrefs() {
		if (habits == null) {
			habits = new ArrayList<>();
		}
		// Takes the stored bean value; onResume separately replaces it with the activity's count.
		beanCount = PreferenceStore.getGoldBeanValue(homeoverActivity);
		loadHabits();
	}

	private void showHabitFragments() {
		// Every page is rebuilt from scratch. Each new GouHomeFragment receives its habit under
		// the key "data".
		fragments.clear();
		for (int i = 0, size = habits.size(); i < size; i++) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", habits.get(i));
			GouHomeFragment homeFragment = new GouHomeFragment();
			homeFragment.setArguments(bundle);
			fragments.add(homeFragment);
		}
		pagerAdapter.notifyDataSetChanged();
		// The indicator is 1-based, e.g. current item 0 with 3 habits shows "1/3".
		updateIndicator(viewPager.getCurrentItem() + 1);
	}

	private Map<String, String> buildHabitQueryParams() {
		Map<String, String> params = new HashMap<>();
		// The query sends agreeStatus 0 with the PAGE_SIZE limit.
		params.put("agreeStatus", "0");
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		return params;
	}

	private void initViews() {
		indicatorText = (TextView) rootView
				.findViewById(R.id.tv_indicator_dagougou_home);
		beanCountText = (TextView) rootView.findViewById(R.id.tv_bean_gou_home);
		// Shows the bean count held so far, which is 0 before any load or resume.
		beanCountText.setText(String.valueOf(beanCount));
		viewPager = (ViewPager) rootView
				.findViewById(R.id.vp_habigo_list_gougou_home);
		// Keeps one page on each side of the current one alive in the pager.
		viewPager.setOffscreenPageLimit(1);
		// The adapter and its cards outlive the view, which the home pager destroys on far tabs.
		if (pagerAdapter == null) {
			fragments = new ArrayList<>();
			pagerAdapter = new FragmentsPagerAdapter(getChildFragmentManager(),
					fragments);
		}
		viewPager.setAdapter(pagerAdapter);
		beanAnimView = (ImageView) rootView.findViewById(R.id.iv_bean_anima);
		uncheckedText = (TextView) rootView
				.findViewById(R.id.tv_unckecked_dagougou_home);
		setUncheckedCount(homeoverActivity.getNotTickCount());
	}

	private void showLoadingDialog() {
		// Each call closes any earlier dialog before replacing the reference.
		dismissLoadingDialog();
		loadingDialog = new LoadingDialog(homeoverActivity);
		loadingDialog.show();
	}

	/**
	 * HabitQueryCallback calls this on both success and failure, so the dialog opened by
	 * loadHabits closes either way.
	 */
	final void dismissLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// Every time the tab becomes visible, the bean count and habit list are reloaded.
		if (visible) {
			initFromPrefs();
			PreferenceStore.markGouFirstDone(homeoverActivity);
		}
	}

	/**
	 * Only refreshes the label when the view exists. It does not change beanCount.
	 */
	public void setBeanCountText(int beanCount) {
		if (beanCountText != null) {
			beanCountText.setText(String.valueOf(beanCount));
		}
	}

	public void playBeanAnimation(boolean isCorrect) {
		// The flag picks both the image and the amount added by updateBeanCount.
		beanAnimView.setImageResource(isCorrect ? R.drawable.bean_add_1
				: R.drawable.bean_add_2);
		beanAnimView.setVisibility(View.VISIBLE);
		beanAnimView.startAnimation(beanAnimation);
		updateBeanCount(isCorrect);
	}

	private void updateBeanCount(boolean isCorrect) {
		// A correct answer adds 1 and any other adds 2, e.g. a count of 10 with isCorrect false
		// becomes 12. The new value is shown and sent to the activity.
		beanCount = isCorrect ? beanCount + 1 : beanCount + 2;
		beanCountText.setText(String.valueOf(beanCount));
		homeoverActivity.setGoldBeans(beanCount);
	}

	private void initBeanAnimation() {
		// The bean grows from 0.6x to 1.4x around its centre, slides right by 8 dp and fades from
		// 0.6 to full alpha. It all runs over 1200 ms, and because the set shares its interpolator
		// the single BounceInterpolator drives all three parts.
		int moveDistance = DisplayUtils.dpToPx(homeoverActivity, 8.0f);
		ScaleAnimation bigAnim = new ScaleAnimation(0.6f, 1.4f, 0.6f, 1.4f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		TranslateAnimation moveAnim = new TranslateAnimation(0, moveDistance,
				0, 0);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.6f, 1.0f);
		beanAnimation = new AnimationSet(true);
		beanAnimation.addAnimation(alphaAnim);
		beanAnimation.addAnimation(moveAnim);
		beanAnimation.addAnimation(bigAnim);
		beanAnimation.setDuration(1200);
		beanAnimation.setInterpolator(new BounceInterpolator());
		beanAnimation.setAnimationListener(new BounceAnimationListener(this));
	}

	private void bindClickListeners() {
		viewPager.setOnPageChangeListener(this);
		rootView.findViewById(R.id.iv_award_home).setOnClickListener(this);
		rootView.findViewById(R.id.iv_add_habit_home).setOnClickListener(this);
	}

	public void setUncheckedCount(int count) {
		// Builds an HTML label with the count in a coloured font tag, e.g. count 3 gives the label
		// text followed by a coloured 3. The count is also pushed to the activity.
		StringBuilder builder = new StringBuilder();
		builder.append(getString(R.string.dai_jiancha));
		builder.append("<font color=\"#f3538c\">");
		builder.append(count);
		builder.append("</font>");
		uncheckedText.setText(Html.fromHtml(builder.toString()));
		homeoverActivity.updateNotTickCount(count);
	}

	private void updateIndicator(int index) {
		// Skipped until the adapter exists; index is expected to be 1-based.
		if (pagerAdapter != null) {
			indicatorText.setText(index + "/" + pagerAdapter.getCount());
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// The pager position is 0-based, so 1 is added for display.
		updateIndicator(arg0 + 1);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_add_habit_home:
			openAddHabit();
			break;
		case R.id.iv_award_home:
			openAwardHome();
			break;
		}
	}

	private void openAwardHome() {
		startActivity(new Intent(homeoverActivity, AwardHomeActivity.class));
	}

	private void openAddHabit() {
		startActivity(new Intent(homeoverActivity, HabitHomeActivity.class));
	}

	/**
	 * Package-visible so HabitLoginCallback can reload after logging in. The dialog is shown
	 * before the post and closed by HabitQueryCallback.
	 */
	final void loadHabits() {
		showLoadingDialog();
		HttpRequestHelper.post("/habitgo/interfaces/user/habit/query.json",
				buildHabitQueryParams(), new HabitQueryCallback(this),
				homeoverActivity);
	}

	protected void onHabitsLoaded(String response) {
		DagougouHabigoTraining4Parse dagougouHabigoTraining4Parse = JsonUtils
				.fromJson2(response, DagougouHabigoTraining4Parse.class);
		// A response that fails to parse is dropped silently and leaves the pages unchanged.
		if (dagougouHabigoTraining4Parse != null) {
			String code = dagougouHabigoTraining4Parse.getCode();
			if (ResponseCodeUtils.getSuccessCode().equals(code)) {
				List<UserHabitInfo> userHabitInfoList = dagougouHabigoTraining4Parse
						.getPageInfo().getList();
				// A null list leaves earlier pages in place. An empty list shows the empty image
				// and leaves zero pages.
				if (userHabitInfoList != null) {
					habits.clear();
					habits.addAll(userHabitInfoList);
					showHabitFragments();
					// Alarms are set on a separate thread that reads the habits list just filled
					// here.
					new Thread(new AlarmSetupRunnable(this)).start();
					rootView.findViewById(R.id.iv_empty_gou_home).setVisibility(
							habits.isEmpty() ? View.VISIBLE : View.GONE);
					if (habits.isEmpty()) {
						indicatorText.setText("");
					}
				} else {
					rootView.findViewById(R.id.iv_empty_gou_home).setVisibility(View.VISIBLE);
					indicatorText.setText("");
				}
			} else {
				// Not logged in leads to a login and then a reload, while any other code shows
				// that code's message.
				if (ResponseCodeUtils.isNotLoggedIn(code)) {
					checkLoginThenReload();
				} else {
					Toast.makeText(homeoverActivity,
							ResponseCodeUtils.getMessageByCode(code),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * For each habit whose alarm flag is "1", this stores the habit name under its id in the
	 * "alarm" preferences and sets a daily repeating wake-up alarm at its next alarm time. It then
	 * saves the ids as one comma-separated list under "habitId".
	 */
	final void scheduleAlarms() {
		AlarmManager am = (AlarmManager) homeoverActivity
				.getSystemService(Context.ALARM_SERVICE);
		UserAgreementInfo agreementInfo;
		StringBuffer id = new StringBuffer();
		for (int i = 0; i < habits.size(); i++) {
			UserHabitInfo habitInfo = habits.get(i);
			agreementInfo = habitInfo.getUserAgreementInfo();
			if (TextUtils.equals("1", agreementInfo.getIsAlarmClock())) {
				id.append(habitInfo.getId());
				id.append(",");
				long alarmTime = nextAlarmTime(agreementInfo
						.getAlarmClockTime());
				Log.d("homegou", "设置闹钟" + habitInfo.getHabitName()
						+ "-----time------"
						+ DateUtils.formatDateTime(new Date(alarmTime)) + "id---"+
						agreementInfo.getId());
				PreferenceStore.saveString(homeoverActivity, "alarm",
						"" + habitInfo.getId(), habitInfo.getHabitName());
				Intent intent = new Intent(homeoverActivity,
						AlarmReceiver.class);
				intent.putExtra("habitname", habitInfo.getHabitName());
				intent.putExtra("habitId", habitInfo.getId());
				// The habit id is the request code, as in AlarmSettingFragment and in AlarmReceiver's
				// cancel, so re-running updates the same PendingIntent instead of adding a second alarm.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(
						homeoverActivity, habitInfo.getId(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				am.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime,
						AlarmManager.INTERVAL_DAY, pendingIntent);
			}
		}
		id.toString();
		String ids = null;
		// Drop the trailing comma from the id list
		if (id.length() > 1) {
			ids = id.toString().substring(0, id.length() - 1);
		}

		Log.d("缓存习惯id", ids + "");
		PreferenceStore.saveString(homeoverActivity, "alarm",  "habitId", ids);
	}

	// Moves a past alarm time to today, or to tomorrow if today's time has passed
	private long nextAlarmTime(long time) {
		// A future time is returned unchanged. For example, with a stored time of 08:00 several
		// days ago and the clock at 09:00, the date becomes today at 08:00; that is still past, so
		// 86400000 ms (24 h) is added, giving tomorrow at 08:00.
		if (time < System.currentTimeMillis()) {
			Calendar now = Calendar.getInstance();
			Calendar alarmTime = Calendar.getInstance();
			alarmTime.setTimeInMillis(time);
			alarmTime.set(Calendar.YEAR, now.get(Calendar.YEAR));
			alarmTime.set(Calendar.MONTH, now.get(Calendar.MONTH));
			alarmTime.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
			time = alarmTime.getTimeInMillis();
			if (time < System.currentTimeMillis()) {
				time += 86400000;
			}
		}
		return time;
	}

	private void checkLoginThenReload() {
		LoginRequest
				.login(homeoverActivity, new HabitLoginCallback(this));
	}

	/**
	 * Re-queries the habits and moves the pager diff pages from the current one, e.g. diff 1 from
	 * item 2 goes to item 3. ViewPager clamps targets that are out of range.
	 */
	public void advancePage(int diff) {
		initFromPrefs();
		viewPager.setCurrentItem(viewPager.getCurrentItem() + diff);
	}
}
