/*
 * Shows one habit's name, its wall items in a grid and a switch for whether the habit is public.
 * isPublic keeps the server value and publicChecked the switch; going back sends the difference
 * through GrowRecordActivity.setHabitPublic before showing the list. The continue button posts the
 * habit as a JSON array, the reply comes through AddHabitCallback to handleAddResponse, and a
 * not-logged-in code logs in again so GrowRecordLoginListener can resend the request.
 */
package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.person.GrowRecordActivity;
import cn.beltabex.habitgo.adapter.habit.GvHabigoWallAdapter;
import cn.beltabex.habitgo.bean.HabigoInfo;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.utils.DateUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.SlideSwitch;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowRecordDetailFragment extends Fragment implements
		View.OnClickListener, SlideSwitch.SlideListener {

	private View rootView;

	/**
	 * Package-visible because the callback and login listener use it for toasts and intents.
	 */
	GrowRecordActivity activity;
	private TextView habitNameView;
	private GvHabigoWallAdapter adapter;
	/**
	 * The adapter holds this same list, so it is refilled in place rather than replaced.
	 */
	private List<UserHabitInfo> wallItems = new ArrayList<UserHabitInfo>();
	// 习惯数据
	private UserHabitInfo habitInfo;
	private SlideSwitch slideSwitch;
	private TextView publicStatusView;
	/** 从服务器上获取到的是否公开 */
	private boolean isPublic = false;
	/** slideswitch开关的状态，是否公开 */
	private boolean publicChecked = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (GrowRecordActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_grown_record_detial,
				container, false);

		initViews();
		initDefaults();
		bindListeners();

		return rootView;
	}

	private void initDefaults() {
	}

	private void initViews() {
		habitNameView = (TextView) rootView
				.findViewById(R.id.tv_habit_name_grow_record);
		GridView gridView = (GridView) rootView
				.findViewById(R.id.gv_wall_grow_record);
		adapter = new GvHabigoWallAdapter(wallItems, activity);
		gridView.setAdapter(adapter);
		slideSwitch = (SlideSwitch) rootView
				.findViewById(R.id.switch_open_grow_record);
		publicStatusView = (TextView) rootView
				.findViewById(R.id.tv_ispublic_grow_record);
	}

	private void bindListeners() {
		rootView.findViewById(R.id.tv_back_grow_record).setOnClickListener(
				this);
		rootView.findViewById(R.id.tv_continue_peeson_record)
				.setOnClickListener(this);
		slideSwitch.setSlideListener(this);
	}

	/**
	 * Needs the views from onCreateView and a non-null habit.
	 */
	public void setHabitInfo(UserHabitInfo habit) {
		habitInfo = habit;
		updatePublicState(habit);
		refreshView();
	}

	private void updatePublicState(UserHabitInfo habit) {
		// Only the string "1" counts as public; any other value, null included, reads as not
		// public.
		isPublic = TextUtils.equals("1", habit.getIsPublic());
		publicChecked = isPublic;
		publicStatusView.setText(isPublic ? "\u516c\u5f00" : "\u4e0d\u516c\u5f00");
	}

	private void refreshView() {
		habitNameView.setText(habitInfo.getHabitName());
		// 设置gridview
		wallItems.clear();
		wallItems.addAll(habitInfo.getUserHabitWall());
		adapter.notifyDataSetChanged();
		// 设置slideswitch的状态
		slideSwitch.setState(isPublic);

	}

	/** 滑动后切换成公开状态 */
	@Override
	public void onSwitchOn() {
		publicChecked = true;
		publicStatusView.setText("\u516c\u5f00");
	}

	/** 滑动后切换成不公开状态 */
	@Override
	public void onSwitchOff() {
		publicChecked = false;
		publicStatusView.setText("\u4e0d\u516c\u5f00");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_continue_peeson_record:
			sendAddHabitRequest();
			break;
		case R.id.tv_back_grow_record:
			// Example: server says not public, the user switches it on, so setHabitPublic(id,
			// true) runs; switching on then off again sends nothing.
			if (publicChecked != isPublic) {
				// 如果本地点击的slideSwitch对应的信息同服务器的不一致，说明修改了是否公开，需要同步到服务器
				activity.setHabitPublic(habitInfo.getId(), publicChecked);
			}
			// 返回成长记录列表界面
			activity.showList();
			break;
		}
	}

	/**
	 * 添加该个人习惯百练成钢 请求服务器接口的方法
	 */
	final void sendAddHabitRequest() {
		// The reply reaches handleAddResponse through AddHabitCallback, which also shows a toast
		// if the request fails.
		HttpRequestHelper.post("/habitgo/interfaces/user/habit/item/add.json", buildHabitParams(),
				new AddHabitCallback(this), activity);
	}

	/**
	 * 添加该个人习惯百练成钢 请求后的回调方法
	 * 
	 * @throws JSONException
	 */
	protected void handleAddResponse(String result) throws JSONException {
		Log.d("\u4fee\u6539\u8bbe\u7f6e", result);

		JSONObject json = new JSONObject(result);
		// A body without code throws JSONException, which AddHabitCallback only prints.
		String code = json.getString("code");

		if (ResponseCodeUtils.getSuccessCode().equals(code)) {
			ToastUtils.showToast(activity, "\u6dfb\u52a0\u6210\u529f");
		} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
			// GrowRecordLoginListener resends the add request if this login succeeds.
			verifySession();
		} else {
			ToastUtils.showToast(activity, ResponseCodeUtils.getMessageByCode(code));
		}

	}
	/**
	 * 当接口认证失败的时候，刷新登录后再次请求接口
	 */
	private void verifySession() {
		LoginRequest.login(activity, new GrowRecordLoginListener(this));

	}

	/** 获取习惯数据 */
	private Map<String, String> buildHabitParams() {

		Map<String, String> params = new HashMap<String, String>();
		// The single habitParam value is a JSON array holding one habit.
		params.put("habitParam", buildHabitJson());

		return params;
	}

	private String buildHabitJson() {
		// The habit item id is turned into a string for HabigoInfo.
		HabigoInfo info = new HabigoInfo(habitInfo.getHabitItemId() + "");
		String clockTime = DateUtils.formatDateTime(new Date(habitInfo
				.getUserAgreementInfo().getAlarmClockTime()));
		// Only "1" turns the alarm on.
		boolean isAlarmClock = TextUtils.equals(habitInfo
				.getUserAgreementInfo().getIsAlarmClock(), "1");
		info.setAlarmClockTime(clockTime);
		info.setHowDays(habitInfo.getUserAgreementInfo().getHowDays());
		info.setIsAlarmClock(isAlarmClock);
		List<HabigoInfo> list = new ArrayList<HabigoInfo>();
		list.add(info);
		// Gson serializes the one-element list as a JSON array.
		return new Gson().toJson(list);
	}

}
