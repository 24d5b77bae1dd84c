/*
 * Shows the members of one habit group and the user's remaining lottery draws, and lets the user
 * leave the group or open the lottery screen. onCreate reads the group id and user id, sends the
 * member query, builds the list adapter over the shared datas list, and then sends the draw-count
 * query. Member responses are appended to datas before the adapter is notified. Lottery responses
 * and the result returned by the lottery screen both set lotteryCount and redraw the draw panel
 * through updateLotteryView. The quit button opens a custom dialog whose two buttons are wired to
 * separate listener objects.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeModuleActivity;
import cn.beltabex.habitgo.act.award.LottryActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.dagougou.LvGroupMemberAdapter;
import cn.beltabex.habitgo.bean.group.HabitGroupMember;
import cn.beltabex.habitgo.bean.parse.award.LotteryQueryList4Parse;
import cn.beltabex.habitgo.bean.parse.group.GroupMember4parse;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GouGroupMemberActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Read from preferences and handed to the list adapter along with the member list.
	 */
	private String userId;
	private String groupId;
	private LvGroupMemberAdapter adapter;
	/**
	 * Backing list shared with the adapter; members are appended here rather than swapped in, so
	 * the adapter sees them after notifyDataSetChanged.
	 */
	List<HabitGroupMember> datas = new LinkedList<HabitGroupMember>();
	private ListView listView;
	/**
	 * Remaining draw count: zero hides the draw panel, and any other value shows it with the
	 * number.
	 */
	private int lotteryCount;
	private TextView tvChoujiangCount;
	private View resChouJIang;
	Dialog dialog;

	/**
	 * Request code that matches the lottery screen's result in onActivityResult.
	 */
	private static final int LOTTERY_REUQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_group_member);
		// initData must run first so groupId is set before any request; initView must precede
		// setOnListeners because resChouJIang is looked up there.
		initData();
		initView();
		setOnListeners();
		requestLottery();
	}

	private void initData() {
		userId = PreferenceStore.getUserId(this);
		groupId = getIntent().getStringExtra("groupId");
		requestMembers();
	}

	private void initView() {
		resChouJIang = findViewById(R.id.rl_contain_choujiang_group_member);
		tvChoujiangCount = (TextView) findViewById(R.id.tv_count_group_member);
		listView = (ListView) findViewById(R.id.lv_member_group_member);
		adapter = new LvGroupMemberAdapter(datas, userId);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data keep the previous count; a missing extra reads as 0 and hides the
		// panel. The key must match the one put into the launch intent.
		if (requestCode == LOTTERY_REUQUEST && data != null) {

			lotteryCount = data.getIntExtra("lottreyCount", 0);
			updateLotteryView();
		}
	}

	private void updateLotteryView() {
		// INVISIBLE rather than GONE keeps the panel's layout space. Example: a count of 3 shows
		// the panel with "3" followed by the unit suffix.
		if (lotteryCount == 0) {

			resChouJIang.setVisibility(View.INVISIBLE);
		} else {
			resChouJIang.setVisibility(View.VISIBLE);
			tvChoujiangCount.setText(lotteryCount + "次");
		}
	}

	private void setOnListeners() {
		findViewById(R.id.tv_back_group_member).setOnClickListener(this);
		findViewById(R.id.tv_quit_group_member).setOnClickListener(this);
		resChouJIang.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_group_member:
			finish();
			break;
		case R.id.tv_quit_group_member:
			showExitDialog("退出群", "警告!!!\n您现在企图离开小伙伴独自玩耍!!");
			break;
		case R.id.rl_contain_choujiang_group_member:

			// The current count goes to the lottery screen, and the updated count comes back
			// through onActivityResult under LOTTERY_REUQUEST.
			Intent intent = new Intent(this, LottryActivity.class);

			intent.putExtra("lottreyCount", lotteryCount);
			startActivityForResult(intent, LOTTERY_REUQUEST);

			break;

		default:
			break;
		}
	}

	/**
	 * Builds a translucent full-screen dialog from a custom layout, fills the title and message
	 * from the arguments, and sets fixed button labels. The cancel button gets the dismiss
	 * listener and the delete button gets the dismiss-and-refresh listener; both are given this
	 * activity, and the dialog is kept in the dialog field.
	 */
	private void showExitDialog(String title, String message) {
		// 定义Dialog布局和参数
		
		dialog = new Dialog(this,
				android.R.style.Theme_Translucent);
		// Android requires window features to be requested before setContentView, so this order
		// must stay.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_setting_gou_activity);

		TextView dialog_title = (TextView) dialog
				.findViewById(R.id.dialog_title);
		TextView dialog_message = (TextView) dialog
				.findViewById(R.id.dialog_message);
		TextView dialog_delete = (TextView) dialog
				.findViewById(R.id.bt_detele_dialgo);
		TextView dialog_cancel = (TextView) dialog
				.findViewById(R.id.bt_cancel_dialgo);

		dialog_title.setText(title);
		dialog_message.setText(message);
		dialog_delete.setText("残忍退出");
		dialog_cancel.setText("一起玩耍");

		( (Button) dialog.findViewById(R.id.bt_cancel_dialgo)).setOnClickListener(new GouGroupMemberDismissListener(this));
		((Button) dialog.findViewById(R.id.bt_detele_dialgo)).setOnClickListener(new GouGroupMemberDismissRefreshListener(this));
		// 显示dialog
		dialog.show();
	}

	/**
	 * Opens the home module with TYPE 1 and finishes this screen so it does not stay on the back
	 * stack.
	 */
	final void goHome() {
		Intent intent = new Intent(this, HomeModuleActivity.class);
		intent.putExtra("TYPE", 1);
		startActivity(intent);
		finish();
	}
	

	/**
	 * Posts the group id to the member query; the response goes to a callback built with this
	 * activity.
	 */
	final void requestMembers() {
		String url = "/habitgo/interfaces/social/group/member/query.json";
		HttpRequestHelper.post(url, buildMemberParams(),
				new GouGroupMemberCallback(this), this);
	}

	/**
	 * A null parse or a code rejected by checkSuccess leaves the list unchanged. On success the
	 * page's members are added after any entries already present.
	 */
	protected void onMembersLoaded(String result) {
		GroupMember4parse parse = null;
		parse = JsonUtils.fromJson2(result, GroupMember4parse.class);
		if (parse != null) {
			if (ResponseCodeUtils.checkSuccess(parse.getCode(), this)) {

				List<HabitGroupMember> habitGroupMembers = parse.pageInfo
						.getList();
				datas.addAll(habitGroupMembers);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Posts the same group id parameter as the member query, to the exit endpoint, with a
	 * quit-specific callback.
	 */
	final void exitGroup() {
		String url = "/habitgo/interfaces/social/habit/group/exit.json";
		HttpRequestHelper.post(url, buildExitParams(),
				new GouGroupMemberQuitCallback(this), this);
	}

	private Map<String, String> buildExitParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("habitGroupId", groupId);
		return map;
	}

	private Map<String, String> buildMemberParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("habitGroupId", groupId);
		return map;
	}

	private void requestLottery() {
		String url = "/habitgo/interfaces/user/luck/query.json";
		HttpRequestHelper.post(url, buildLotteryParams(),
				new GouGroupMemberDataCallback(this), this);
	}

	/**
	 * Chooses one of three outcomes by response code: on success the page total becomes the draw
	 * count and the panel is redrawn, a not-logged-in code starts the login flow, and any other
	 * code shows that code's message as a toast. A null parse does nothing.
	 */
	final void onLotteryLoaded(String result) {
		LotteryQueryList4Parse parse = null;
		parse = JsonUtils.fromJson2(result, LotteryQueryList4Parse.class);
		if (parse != null) {
			String code = parse.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {
				Log.d("tag", parse.pageInfo.toString());
				Log.d("tag", result);
				lotteryCount = parse.pageInfo.getTotal();
				updateLotteryView();
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				showLoginDialog();
			} else {
				ToastUtils.showToast(getApplicationContext(),
						ResponseCodeUtils.getMessageByCode(code));
			}
		}

	}

	private void showLoginDialog() {

		LoginRequest.login(this, new GouGroupMemberLoginCallback(this));

	}

	/**
	 * Only the total from the response's page info is read, so no list items are needed from this
	 * query.
	 */
	private Map<String, String> buildLotteryParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "0");
		return map;
	}

}
