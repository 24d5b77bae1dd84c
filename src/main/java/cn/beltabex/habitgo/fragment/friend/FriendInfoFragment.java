/*
 * Shows one friend's habit inside FriendInfoDetialActivity and lets the user open that member's
 * records or join the habit group. onCreateView reads the arguments, fills the views from
 * habitInfo and only then wires the click listeners, because setListeners uses addButton, which
 * showHabitInfo assigns. Tapping the add button posts a join request that JoinGroupCallback
 * answers. When ResponseCodeUtils classes the reply as not logged in, ensureLoggedIn logs in again
 * through LoginCheckCallback, which calls joinGroup once more on success. The callbacks reach the
 * host through the package-visible activity field.
 */
package cn.beltabex.habitgo.fragment.friend;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GroupMemberRecordActivity;
import cn.beltabex.habitgo.act.friend.FriendInfoDetialActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.FriendHabigoShowView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FriendInfoFragment extends Fragment implements View.OnClickListener {

	/**
	 * Host activity, cast in onCreateView and left package-visible so the callback classes can
	 * show toasts, start activities and finish it.
	 */
	FriendInfoDetialActivity activity;
	private TextView addButton;
	private View rootView;
	private UserHabitInfo habitInfo;
	/**
	 * True only when the habit's agree status equals the string "1"; it picks the end-day text in
	 * showHabitInfo.
	 */
	private boolean agreed;
	/**
	 * Member id from the "userId" argument; Bundle.getInt yields 0 when the key is absent.
	 */
	private int userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cast throws ClassCastException under any other host activity, and it must run before
		// initArguments, which passes activity to LoginRequest.
		activity = (FriendInfoDetialActivity) getActivity();
		rootView = inflater.inflate(R.layout.vp_friendinfo_detial_fragment_,
				container, false);
		// Arguments are read first because showHabitInfo dereferences habitInfo and reads agreed.
		initArguments();
		showHabitInfo();
		setListeners();
		return rootView;
	}

	private void initArguments() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			habitInfo = (UserHabitInfo) arguments.get("data");
			userId = arguments.getInt("userId");
			agreed = TextUtils.equals("1", habitInfo.getAgreeStatus());
		}
		// Runs whether or not arguments were supplied; the result goes to FriendInfoLoginCallback.
		LoginRequest.login(activity, new FriendInfoLoginCallback(this));
	}

	@SuppressLint("SimpleDateFormat")
	private void showHabitInfo() {
		((TextView) rootView.findViewById(R.id.tv_habit_name_friendinfo))
				.setText(habitInfo.getHabitName());
		// One pattern serves both dates; for example, a createTime of 0 ms formats as 1970-01-01
		// when the default zone is UTC.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		((TextView) rootView.findViewById(R.id.tv_start_day_friendinfo))
				.setText(format.format(new Date(habitInfo
						.getUserAgreementInfo().getCreateTime())) + "开始");
		((TextView) rootView.findViewById(R.id.tv_end_day_friendinfo))
				.setText(agreed ? format.format(new Date(habitInfo
						.getUserAgreementInfo().getCreateTime())) : "至今");
		// addButton must be assigned here, before setListeners registers it.
		addButton = (TextView) rootView.findViewById(R.id.tv_add_friendinfo);
		addButton.setText(activity.getResources().getString(R.string.tian_jia));
		showHabigoView();
	}

	private void showHabigoView() {
		FriendHabigoShowView habigoShowView = (FriendHabigoShowView) rootView
				.findViewById(R.id.v_friend_info_habigo_show_view);
		// An isHabitGroup of 1 is passed as true and any other value as false; the second argument
		// is passed empty.
		habigoShowView.setUIShow(habitInfo.getIsHabitGroup() == 1, "");
		habigoShowView.setWallShowAndRemainDay(habitInfo.getUserHabitWall());
		// The image URL is the download base path with the habit's icon name appended, loaded with
		// the application's shared loader and options.
		GloabApplication.getApplication()
				.getImageLoader()
				.displayImage(
						CommonApi.downloadWithNamePath
								+ habitInfo.getIcon(),
						habigoShowView.getHabigoIV(), GloabApplication
								.getApplication().getOptions());
	}

	private void openRecordActivity() {
		Intent intent = new Intent(activity, GroupMemberRecordActivity.class);
		// GroupMemberRecordActivity receives the habit id and the member id taken from the
		// arguments.
		intent.putExtra("userHabitId", habitInfo.getId());
		intent.putExtra("memberUserId", userId);
		startActivity(intent);
	}

	private void setListeners() {
		rootView.findViewById(R.id.iv_note_friendinfo)
		.setOnClickListener(this);
		addButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks from any view other than the two registered ones are ignored.
		switch (v.getId()) {
		case R.id.iv_note_friendinfo:
			openRecordActivity();
			break;
		case R.id.tv_add_friendinfo:
			joinGroup();
			break;
		}
	}

	final void joinGroup() {
		// Package-visible so LoginCheckCallback can call it again; the post is asynchronous and
		// JoinGroupCallback handles the reply, which may lead to ensureLoggedIn and back here.
		HttpRequestHelper.post("/habitgo/interfaces/social/habit/group/join.json", buildJoinParams(), new JoinGroupCallback(this), activity);
	}

	private Map<String, String> buildJoinParams() {
		Map<String, String> joinParams = new HashMap<>();
		joinParams.put("joinType", "1");
		// The id is sent as text; for example, an id of 42 becomes "42".
		joinParams.put("userHabitId", new StringBuilder().append(habitInfo.getId()).toString());
		return joinParams;
	}

	/**
	 * Called by JoinGroupCallback when the join reply reports that the user is not logged in.
	 */
	final void ensureLoggedIn() {
		LoginRequest.login(activity, new LoginCheckCallback(this));
	}

}
