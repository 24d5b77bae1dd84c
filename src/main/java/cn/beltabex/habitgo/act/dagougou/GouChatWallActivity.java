/*
 * Shows a group's complaint wall: server messages in a list, a list of preset phrases, and an
 * input to send new text. queryVomitSlots builds parameters for one of three modes and posts them;
 * ChatWallLoadCallback passes the reply to handleQueryResult, which adds entries to the front of
 * vomitSlotList for MODE_NEW and to the end for MODE_HISTORY and MODE_LAST. createQueryParams
 * relies on that order, treating the first entry as the newest and the last as the oldest. A
 * not-logged-in reply goes to retryRequest, which logs in through LoginRequest with a
 * ChatWallLoginCheck that keeps the mode and content. Scroll, refresh, item and send handlers are
 * separate classes given this activity.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.dagougou.LvGroupChatAdapter;
import cn.beltabex.habitgo.bean.parse.group.GouGroupChat4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserVomitSlot;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.DateUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.circle.CircleRefreshLayout;

import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GouChatWallActivity extends BaseActivity implements View.OnClickListener{
	ListView chatLv;
	EditText messageEdit;
	private LinearLayout bottomBar;
	private View paintWall;
	private View editContainer;
	private ListView chatSystemLv;
	private ArrayAdapter<String> systemChatAdapter;
	LvGroupChatAdapter vomitSlotChatAdapter;
	/** 下拉刷新 */
	CircleRefreshLayout gou_group_refresh;

	private LinkedList<UserVomitSlot> vomitSlotList = new LinkedList<>();
	private static final int MODE_NEW = 1;
	private static final int MODE_HISTORY = 2;
	private int nextPage = 1;
	boolean loading;
	private static final int MODE_LAST = 3;
	private String GroupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_chat_wall);
		// initData must run before initView, since the preset phrase adapter is built on
		// list_msg_queue, which initData fills.
		initData();
		initView();
		setLinstens();
	}

	private void initView() {
		chatLv = (ListView) findViewById(R.id.lv_chat_gou_group_chat);
		vomitSlotChatAdapter = new LvGroupChatAdapter(vomitSlotList);
		chatLv.setAdapter(vomitSlotChatAdapter);
		messageEdit = (EditText) findViewById(R.id.ed_msg_chat);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottom_chat);
		paintWall = findViewById(R.id.rl_paint_contain_chat);// 画笔区域
		editContainer = findViewById(R.id.ll_edit_chat);// 编辑区域

		chatSystemLv = (ListView) findViewById(R.id.lv_chat);

		systemChatAdapter = new ArrayAdapter<String>(this,
				R.layout.lv_chat_system, R.id.tv_chat_syetem_item,
				list_msg_queue);
		chatSystemLv.setAdapter(systemChatAdapter);
		gou_group_refresh = (CircleRefreshLayout) findViewById(R.id.refresh_layout_gou_group_chat);

	}

	private void initData() {
		GroupId = getIntent().getStringExtra("groupId");
		// The first history page is requested at startup with nextPage still 1.
		queryVomitSlots(MODE_HISTORY);
		list_msg_queue = new ArrayList<String>();
		for (int i = 0; i < Messages.WORK_MESSAGES.length; i++) {
			list_msg_queue.add(Messages.WORK_MESSAGES[i]);
		}
	}

	List<String> list_msg_queue;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_group_gou_chat:
			finish();
			break;
		case R.id.tv_chat_system:
			// The preset list works as a toggle: a click hides it if shown, otherwise shows it and
			// switches the bottom bar to the paint panel.
			if (chatSystemLv.isShown()) { // 系统语句区域显示着，点击文字则隐藏
				hideSystemList();
			} else {// 显示
				chatSystemLv.setVisibility(View.VISIBLE);
				showEditPanel();
			}
			break;
		case R.id.iv_paint_chat:
			showPaintPanel();
			hideSystemList();
			break;
		case R.id.tv_chat_wall:
			String content = messageEdit.getText().toString().trim();// 获取输入框的文字
			if (TextUtils.isEmpty(content)) {
				// A duration of 0 is Toast.LENGTH_SHORT; empty or whitespace-only input is never
				// sent.
				Toast.makeText(GouChatWallActivity.this, "请输入吐槽信息哦", 0).show();
				return;
			}
			sendVomitSlots(content);
			// After sending, the bottom bar goes back to the paint panel with the edit box hidden.
			showEditPanel();
			break;

		}
	}

	private void showPaintPanel() {
		bottomBar.setBackgroundColor(getResources().getColor(R.color.red_dark));
		editContainer.setVisibility(View.VISIBLE);// 显示编辑面板
		paintWall.setVisibility(View.GONE);// 隐藏画笔面板
	}

	final void showEditPanel() {
		bottomBar.setBackgroundColor(getResources().getColor(R.color.red));
		editContainer.setVisibility(View.GONE);// 隐藏编辑面板
		paintWall.setVisibility(View.VISIBLE);// 显示画笔面板
	}

	final void hideSystemList() {
		chatSystemLv.setVisibility(View.GONE);// 隐藏预设语列表
		bottomBar.setBackgroundColor(getResources().getColor(R.color.red));
	}

	private void setLinstens() {
		// 返回
		findViewById(R.id.tv_back_group_gou_chat).setOnClickListener(this);
		// 发射
		findViewById(R.id.tv_chat_wall).setOnClickListener(this);
		// 系统消息
		findViewById(R.id.tv_chat_system).setOnClickListener(this);
		// 画笔（编辑区域）
		findViewById(R.id.iv_paint_chat).setOnClickListener(this);
		// 系统消息ListView监听
		chatSystemLv.setOnItemClickListener(new ChatWallItemClickListener(this));
		// 聊天Listview滚动监听
		chatLv.setOnScrollListener(new ChatWallScrollListener(this));
		// 上拉下拉刷新
		setRefreshListener();

	}

	void retryRequest(boolean isRefresh, String content, int mode) {
		// The three arguments are only stored in ChatWallLoginCheck, which uses them after login.
		LoginRequest.login(this, new ChatWallLoginCheck(this, isRefresh, mode, content));
	}
	/**
	 * 设置上拉下拉刷新
	 */
	private void setRefreshListener(){
		gou_group_refresh.setOnRefreshListener(new ChatWallRefreshListener(this));
	}


	// 点击发射按钮发送内容到服务器。
	void sendVomitSlots(String content) {
		String URL_UPLOAD = "/habitgo/interfaces/social/vomit/slot/send.json";
		Map<String, String> params = createSendParams(content);
		HttpRequestHelper.post(URL_UPLOAD, params, new ChatWallSendCallback(this, content), this);
	}

	private Map<String, String> createSendParams(String content) {
		Map<String, String> params = new HashMap<>();
		params.put("habitGroupId", GroupId);
		params.put("content", content);
		return params;
	}

	// 请求服务器获得相应模式要展示的吐槽。
	void queryVomitSlots(int mode) {
		String URL_QUERY = "/habitgo/interfaces/social/vomit/slot/query.json";
		Map<String, String> params = createQueryParams(mode);
		// loading stays true until handleQueryResult starts, marking a query as in flight.
		loading = true;
		HttpRequestHelper.post(URL_QUERY, params, new ChatWallLoadCallback(this, mode), this);
	}

	// 处理服务器传回的吐槽列表，更新到界面。
	final void handleQueryResult(ResponseInfo<String> resInfo, int mode) {
		// loading is cleared before parsing, so it is released even when the reply cannot be
		// parsed.
		loading = false;
		GouGroupChat4Parse rs = JsonUtils.fromJson2(resInfo.result, GouGroupChat4Parse.class);
		if (rs != null) {
			String code = rs.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {
				List<UserVomitSlot> slotsOnPage = rs.getPageInfo().getList();
				switch (mode) {
					case MODE_NEW:// 刷新新提交的
						// Adding each item at the front reverses the page order: a page [A, B] on
						// list [C] gives [B, A, C].
						for (UserVomitSlot slot : slotsOnPage) {
							vomitSlotList.addFirst(slot);
						}
						break;
					case MODE_HISTORY:// 加载历史数据
						vomitSlotList.addAll(slotsOnPage);
						// Only history and last-page queries move nextPage; MODE_NEW leaves paging
						// as it was.
						nextPage = rs.getPageInfo().nextPage;
						break;
					case MODE_LAST:// 加载最后几条数据
						vomitSlotList.addAll(slotsOnPage);
						nextPage = rs.getPageInfo().nextPage;
						break;
				}
				// 周知UI
				vomitSlotChatAdapter.notifyDataSetChanged();
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				// The retry passes isRefresh true and null content, carrying the same mode.
				retryRequest(true, null, mode);
			} else {
				ToastUtils.showToast(getApplicationContext(), ResponseCodeUtils.getMessageByCode(code));
			}
		}
	}

	// 根据吐槽查询的类型（新提交的/查询历史/最后几条），构建查询条件
	private Map<String, String> createQueryParams(int mode) {
		Map<String, String> params = new HashMap<>();
		params.put("habitGroupId", GroupId);
		long baseTime = 0;
		switch (mode) {
			case MODE_NEW:
				// With no entries yet, new items are asked for from 30 seconds before now (now
				// minus 30000 ms).
				if (vomitSlotList.isEmpty()) {
					Calendar c = Calendar.getInstance();
					long now = c.getTimeInMillis();
					baseTime = now - 30 * 1000;
				} else {
					UserVomitSlot lastVomit = vomitSlotList.getFirst();
					// Otherwise the newest entry's createTime is the base, so only later items
					// should come back.
					baseTime = lastVomit.getCreateTime();
				}
				params.put("createTime", DateUtils.formatDateTime(new Date(baseTime)) + "");
				break;
			case MODE_HISTORY:
				// History asks for page nextPage with 20 entries and the orderByCreateTime flag
				// set to 1.
				params.put("pageNum", nextPage + "");
				params.put("pageSize", "20");
				params.put("orderByCreateTime", "1");
				break;
			case MODE_LAST:
				// The base is one millisecond before the oldest entry, e.g. createTime 5000
				// becomes 4999; getLast throws NoSuchElementException if the list is empty, so
				// this mode needs at least one entry.
				baseTime = vomitSlotList.getLast().getCreateTime() - 1;
				params.put("lastTime", DateUtils.formatDateTime(new Date(baseTime)) + "");
				params.put("pageSize", "20");// 参数名称："pageSize"
				break;
		}
		return params;
	}
}
