/*
 * Group home screen: an auto-scrolling ViewPager of recent complaint posts, a paged grid of member
 * news, and dots marking unseen chat and member activity. onCreate finds the views, replaces the
 * pager's scroller with a slower one, sends GouGroupAutoScrollHandler its first message after
 * HANDLER_DELAY (2500 ms), then loadData reads the intent and posts both queries. Notice counts
 * come from PreferenceStore keyed by groupId; opening the member list or chat wall zeroes the
 * matching count and saves it back. Member pages go through loadMember, guarded by pageNum and
 * loading; the callbacks and listeners are given this activity.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.dagougou.GvGouImgWallAdapter;
import cn.beltabex.habitgo.adapter.dagougou.VomitSlotPagerAdapter;
import cn.beltabex.habitgo.anim.DurationScroller;
import cn.beltabex.habitgo.bean.group.GroupMemberNews;
import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.userInfo.UserVomitSlot;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打狗小组
 */
public class GouGroupActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	ViewPager imageWall;

	VomitSlotPagerAdapter adapterImageWall;

	/** 组员每页数量 */
	private static final int PAGE_SIZE = 30;

	int pageIndex;

	private Handler handler;
	/** 滚动间隔 */
	private static final long HANDLER_DELAY = 2500;
	/** 滚动动画时间 */
	private static final int SCROLL_DURATION = 3000;

	private Notice notice;

	private View chatNewPoint;

	private View memberNewPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gou_group);
		findViews();

		// 设置图片墙的动画效果
		setImagePagerScroller();
		// 初始化图片墙
		adapterImageWall.notifyDataSetChanged();

		// 创建定时滚动消息处理器
		createHandler();
		// 延期滚动
		handler.sendEmptyMessageDelayed(0, HANDLER_DELAY);

		// load组员头像墙
		loadData();
		// notice is read inside loadData, so this check must follow it; with no stored notice the
		// dots keep their layout state.
		if (notice != null) {
			updateNew();
		}
		setListens();
	}

	private void setImagePagerScroller() {
		try {
			Field mScroller;
			// The private mScroller field of ViewPager is replaced by reflection with a
			// DurationScroller set to 3000 ms; any failure is swallowed and the default scroller
			// stays.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			DurationScroller scroller = new DurationScroller(this);
			scroller.setDuration(SCROLL_DURATION);
			mScroller.set(imageWall, scroller);
		} catch (Exception e) {
		}
	}

	private void findViews() {
		// 头像墙
		memberWall = (GridView) findViewById(R.id.gv_img_wall_gou_group);
		adapterImageGv = new GvGouImgWallAdapter(members);
		memberWall.setAdapter(adapterImageGv);

		// vomitImageWall
		adapterImageWall = new VomitSlotPagerAdapter(vomitSlots);
		imageWall = (ViewPager) findViewById(R.id.vp_chat_group_image_wall);
		imageWall.setAdapter(adapterImageWall);

		chatNewPoint = findViewById(R.id.v_point_chat);
		memberNewPoint = findViewById(R.id.v_point_member);
	}

	private void updateNew() {
		// A count above zero shows the dot; zero makes it INVISIBLE, which keeps its space in the
		// layout.
		if (notice.getVomitSlotCount() > 0) {
			chatNewPoint.setVisibility(View.VISIBLE);
		} else {
			chatNewPoint.setVisibility(View.INVISIBLE);
		}
		if (notice.getGroupMemberCount() > 0) {
			memberNewPoint.setVisibility(View.VISIBLE);
		} else {
			memberNewPoint.setVisibility(View.INVISIBLE);
		}
	}

	List<UserVomitSlot> vomitSlots = new ArrayList<UserVomitSlot>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		openMemberDetail(position);
	}

	private void openMemberDetail(int position) {// 跳转到组员详情
		Intent intent = new Intent(this, GroupMemberRecordActivity.class);
		// The grid position indexes members directly, so the adapter must show members in list
		// order.
		intent.putExtra("userHabitId", members.get(position).getUserHabitId());
		intent.putExtra("memberUserId", members.get(position).getUserId());
		startActivity(intent);
	}

	private void saveNews() {
		if (notice != null) {
			PreferenceStore.saveGroupNotice(groupId, notice, this);
		}
	}

	int pageNum = 1;

	boolean loading;

	private int userHabitId;

	List<GroupMemberNews> members = new ArrayList<GroupMemberNews>();
	GridView memberWall;
	GvGouImgWallAdapter adapterImageGv;
	private String groupId;

	private void loadData() {
		groupId = getIntent().getStringExtra("groupId");
		// The extra key is "userhabitId" with default 0, and the value is passed on unchanged to
		// the invite and member screens.
		userHabitId = getIntent().getIntExtra("userhabitId", 0);
		notice = PreferenceStore.loadGroupNotice(groupId, this);
		// Paging restarts at 1 for the first member request.
		pageNum = 1;
		loadImageWall();
		loadMember();

	}

	boolean hasMore = true;

	final void loadMember() {
		// A pageNum of 0 stops further requests, and a true loading flag skips the call, so
		// overlapping member requests are not started from here.
		if (pageNum != 0 && !loading) {
			loading = true;
			String url = "/habitgo/interfaces/social/member/news/query.json";
			Map<String, String> params = createMemberParams();
			HttpRequestHelper.post(url, params,
					new GroupNewsCallback(this), this);
		}
	}

	private void loadImageWall() {
		String url = "/habitgo/interfaces/social/vomit/slot/query.json";
		Map<String, String> params = createVomitParams();
		HttpRequestHelper.post(url, params,
				new GroupChatCallback(this), this);
	}

	final void refreshNotice() {
		// Runs a login through LoginRequest, with GroupLoginCheck given this activity to act on
		// the result.
		LoginRequest.login(this, new GroupLoginCheck(this));
	}

	private Map<String, String> createMemberParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("habitGroupId", groupId);
		params.put("pageNum", pageNum + "");
		// "30" matches PAGE_SIZE.
		params.put("pageSize", "30");
		return params;
	}

	private Map<String, String> createVomitParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("habitGroupId", groupId);
		// Only ten posts are asked for, with no page number, so the pager shows just that first
		// batch.
		params.put("pageSize", "10");
		return params;
	}

	@SuppressLint("HandlerLeak")
	private void createHandler() {
		handler = new GouGroupAutoScrollHandler(this);
	}

	/**
	 * 新消息：
	 * 
	 * 1.隐藏新点；
	 * 
	 * 2.notice中统计清零；
	 * 
	 * 3.保存notice。
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_group_gou:// 返回
			finish();
			break;
		case R.id.tv_inivte_group_gou:// 邀成员
			openInvite();
			break;
		case R.id.tv_member_group_gou:// 组成员
			// The member dot is set GONE, while the chat dot below becomes INVISIBLE.
			memberNewPoint.setVisibility(View.GONE);
			if (notice != null) {
				notice.setGroupMemberCount(0);
				// Saving the zeroed count under groupId keeps the dot cleared on the next visit,
				// since loadData reads the notice by the same key.
				saveNews();
			}
			openMember();
			break;
		case R.id.iv_expande_gou_group_imag_wall:// 吐槽墙，进入聊天区
			chatNewPoint.setVisibility(View.INVISIBLE);
			if (notice != null) {
				notice.setVomitSlotCount(0);
				saveNews();
			}
			openChatWall();
			break;
		}
	}

	private void openInvite() {
		Intent intent = new Intent(this, GouInviteActivity.class);
		intent.putExtra("userhabitId", userHabitId);
		intent.putExtra("groupId", groupId);
		startActivity(intent);
	}

	private void openMember() {
		Intent intent = new Intent(this, GouGroupMemberActivity.class);
		intent.putExtra("groupId", groupId);
		intent.putExtra("userhabitId", userHabitId);
		startActivity(intent);
	}

	private void openChatWall() {
		Intent intent = new Intent(this, GouChatWallActivity.class);
		intent.putExtra("groupId", groupId); 
		startActivity(intent);
	}

	// 界面监听
	private void setListens() {
		// 邀成员
		findViewById(R.id.tv_inivte_group_gou).setOnClickListener(this);
		// 组成员
		findViewById(R.id.tv_member_group_gou).setOnClickListener(this);
		// 返回
		findViewById(R.id.tv_back_group_gou).setOnClickListener(this);
		// 吐槽墙
		findViewById(R.id.iv_expande_gou_group_imag_wall).setOnClickListener(
				this);
		// 头像墙点击监听
		memberWall.setOnItemClickListener(this);
		// 图片墙滚动监听
		imageWall.setOnPageChangeListener(new GouGroupPageListener(this));
		// 头像墙滚动监听
		memberWall.setOnScrollListener(new GouGroupScrollListener(this));
	}

}
