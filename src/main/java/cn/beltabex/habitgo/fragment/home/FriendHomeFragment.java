package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendAddFriendActivity;
import cn.beltabex.habitgo.act.friend.FriendListActivity;
import cn.beltabex.habitgo.act.friend.FriendMessageActivity;
import cn.beltabex.habitgo.act.friend.FriendNoticActivity;
import cn.beltabex.habitgo.adapter.friend.LvNoticeAdapter;
import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.notic.SnsNotice;
import cn.beltabex.habitgo.bean.parse.friend.Notice4Parse;
import cn.beltabex.habitgo.fragment.base.BaseHomeoverFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 好友部分Fragment
 */
public class FriendHomeFragment extends BaseHomeoverFragment implements
		OnClickListener {

	/** 消息列表 */
	private List<SnsNotice> notices;
	/** 视图实例 */
	private ListView listView;
	/** 适配器 */
	private LvNoticeAdapter adapter;
	private View noticeDot;
	/**
	 * Sent as the string "5". No pageNum is sent, so only one batch of notices is requested.
	 */
	private int pageSize = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fragment_friend_home, container,
				false);

		// The adapter must exist before initViews attaches it, and listView must exist before
		// bindListeners uses it.
		initData();
		initViews();
		bindListeners();
		loadNotices();

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshNoticeDot();
	}

	private void refreshNoticeDot() {
		// The dot shows while there is unread information or a gift box item. INVISIBLE keeps its
		// layout space. A null Notice leaves the dot as it is.
		Notice notice = homeoverActivity.getNotice();
		if (null != notice && null != noticeDot) {
			if (notice.getInformationCount() > 0
					|| notice.getUserGiftBoxCount() > 0) {
				noticeDot.setVisibility(View.VISIBLE);
			} else {
				noticeDot.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 填充视图
	 */
	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lv_notic_friend_home);
		listView.setAdapter(adapter);
		noticeDot = rootView.findViewById(R.id.v_messag_point);
	}

	private void initData() {
		notices = new ArrayList<SnsNotice>();
		adapter = new LvNoticeAdapter(notices);
	}

	/**
	 * 绑定监听器
	 */
	private void bindListeners() {
		rootView.findViewById(R.id.tv_album_friend_home).setOnClickListener(
				this);
		rootView.findViewById(R.id.tv_album_message_friend_home)
				.setOnClickListener(this);
		rootView.findViewById(R.id.tv_add_friend_home)
				.setOnClickListener(this);
		rootView.findViewById(R.id.notice_friend_home)
				.setOnClickListener(this);

		listView.setOnItemClickListener(new FriendNoticeItemClickListener(this));
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 修改标题
		if (isVisibleToUser && homeoverActivity != null) {
			title = "麻麻说，要与小伙伴一起玩耍";
			// The Notice arrives after onResume at start, so the dot is also refreshed when the
			// tab is shown.
			refreshNoticeDot();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 通知
		case R.id.notice_friend_home:
			startActivity(new Intent(homeoverActivity, FriendNoticActivity.class));
			break;
		// 发现好友
		case R.id.tv_album_friend_home:
			startActivity(new Intent(homeoverActivity, FriendListActivity.class));
			break;

		// 消息列表
		case R.id.tv_album_message_friend_home:
			// The counts are zeroed in the shared Notice so later refreshNoticeDot calls keep the
			// dot hidden.
			noticeDot.setVisibility(View.GONE);
			homeoverActivity.getNotice().setUserGiftBoxCount(0);
			homeoverActivity.getNotice().setInformationCount(0);
			startActivity(new Intent(homeoverActivity, FriendMessageActivity.class));
			break;
		// 添加好友
		case R.id.tv_add_friend_home:
			startActivity(new Intent(homeoverActivity, FriendAddFriendActivity.class));
			break;
		default:
			break;
		}

	}

	/**
	 * 加载最新的公告内容
	 */
	final void loadNotices() {
		HttpRequestHelper.post("/habitgo/interfaces/social/sys/notices/query.json",
				buildNoticeParams(), new NoticeQueryCallback(this), homeoverActivity);
	}

	/**
	 * 处理公告查询后的结果
	 */
	void handleNoticeResponse(String result) {
		Notice4Parse parse = JsonUtils.fromJson2(result, Notice4Parse.class);
		if (null != parse) {
			String code = parse.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {
				// Fetched notices are appended to the list the adapter already displays.
				List<SnsNotice> data = parse.pageInfo.getList();
				if (data != null) {
					notices.addAll(data);
				}
				adapter.notifyDataSetChanged();
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				// 登陆过期
				checkLogin();
			} else {
				ToastUtils.showToast(homeoverActivity,
						ResponseCodeUtils.getMessageByCode(code));
			}
		}
	}

	/**
	 * 验证登陆状态
	 */
	private void checkLogin() {
		LoginRequest.login(homeoverActivity, new FriendLoginCallback(this));
	}

	/**
	 * 构建查询公告的请求参数
	 */
	private Map<String, String> buildNoticeParams() {
		Map<String, String> params = new HashMap<String, String>();
		// pageSize is converted to text because all request parameters are strings.
		params.put("pageSize", new StringBuilder().append(pageSize).toString());
		return params;
	}

}
