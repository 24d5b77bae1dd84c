/*
 * First step of sending a gift: fetches the available gift boxes from the server into a grid and
 * records the tapped box on the host activity. onCreateView builds the list and adapter, finds the
 * views, wires the listeners and fires the query. GiftBoxQueryCallback delivers the response to
 * onGiftBoxesLoaded, which appends to the list the adapter shows. A not-logged-in code starts a
 * login whose callback repeats the query. The confirm text appears on the first selection and
 * moves the activity to step 1, and the hint text hides itself two seconds after the listeners are
 * bound.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.friend.FriendSendGiftActivity;
import cn.beltabex.habitgo.adapter.friend.GvGiftChoiceAdapter;
import cn.beltabex.habitgo.bean.parse.friend.GiftBox4Parse;
import cn.beltabex.habitgo.bean.sns.SnsGiftBox;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftChoiceFragment extends Fragment implements OnClickListener, OnItemClickListener, Runnable {
	/**
	 * Delay in ms before run hides the hint text.
	 */
	private static final int remindDelayMillis = 2000;
	// 礼物列表
	private GridView giftGrid;

	// 分页显示的大小
	private int pageSize = 100;

	// 确认按钮，既下一步按钮
	TextView confirmText;
	
	// 提示图片以及提示文字
	private ImageView remindImage;
	private TextView remindText;
	private AnimationDrawable remindAnimation;

	/**
	 * Package-private so the login callback and the cancel listener can reach the activity and
	 * confirm text.
	 */
	FriendSendGiftActivity activity;
	private GvGiftChoiceAdapter adapter;
	private View rootView;

	/**
	 * Backing list shared with the adapter; it is filled in place, so the adapter sees new items
	 * after notifyDataSetChanged.
	 */
	private List<SnsGiftBox> gifts;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (FriendSendGiftActivity) getActivity();
		rootView = inflater.inflate(R.layout.fragment_friend_send_gift_chocie_box, container, false);
		initData();
		findViews();
		bindListeners();
		// The request is sent last, after the adapter is attached to the grid.
		requestGiftBoxes();
		return rootView;
	}

	private void initData() {
		gifts = new ArrayList<SnsGiftBox>();
		adapter = new GvGiftChoiceAdapter(gifts, activity);
	}

	private void findViews() {
		giftGrid = (GridView) rootView.findViewById(R.id.gv_choice_gift_friend);
		giftGrid.setAdapter(adapter);

		confirmText = (TextView) rootView.findViewById(R.id.tv_confirm_gift_friend);

		remindImage = (ImageView) rootView.findViewById(R.id.iv_gril_remind);
		remindText = (TextView) rootView.findViewById(R.id.tv_remind);

		// The hint image drawable must be an AnimationDrawable; stop leaves it idle until the user
		// taps it.
		remindAnimation = (AnimationDrawable) remindImage.getDrawable();
		remindAnimation.stop();
	}

	private void bindListeners() {
		confirmText.setOnClickListener(this);
		remindImage.setOnClickListener(this);
		// Queues this fragment's run on the view after 2000 ms.
		remindImage.postDelayed(this, remindDelayMillis);
		giftGrid.setOnItemClickListener(this);
		// A cancel in the adapter hides the confirm text through ChoiceCancelListener.
		adapter.setOnTvCancelClickListener(new ChoiceCancelListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_gril_remind:
			remindAnimation.stop();
			remindAnimation.start();
			break;
		case R.id.tv_confirm_gift_friend:
			// The chosen id was already stored by onItemClick before this step change.
			activity.showStep(1);
			break;
		default:
			break;
		}
	}
	
	
	// 隐藏提示文字
	@Override
	public void run() {
		remindText.setVisibility(View.GONE);
	}
	

	/** 选中礼盒 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 第一次点击显示按钮
		if (!confirmText.isShown()) {
			confirmText.setVisibility(View.VISIBLE);
		}
		// 每次点击都要更新模型数据
		SnsGiftBox clickGiftBox = adapter.getItem(position);
		// Each tap overwrites the gift id on the activity, so the last tapped box is the one kept.
		activity.setGiftId(clickGiftBox.getId());

		// cleanChoiceSate runs before the tapped box is marked, so the previous selection does not
		// stay marked; notify redraws the grid.
		adapter.cleanChoiceSate();
		clickGiftBox.setSelect(true);
		adapter.notifyDataSetChanged();
	}

	// 请求数据
	final void requestGiftBoxes() {
		// Asynchronous POST carrying only pageSize; on success the callback calls
		// onGiftBoxesLoaded.
		HttpRequestHelper.post("/habitgo/interfaces/social/giftbox/query.json", buildQueryParams(), new GiftBoxQueryCallback(this), activity);
	}
	

	protected void onGiftBoxesLoaded(String result) {
		// A null parse result is ignored, and so is a null list on a success code.
		GiftBox4Parse pageInfo = JsonUtils.fromJson2(result, GiftBox4Parse.class);

		if (pageInfo != null) {
			String code = pageInfo.getCode();
			if (ResponseCodeUtils.isSuccess(code)) {
				List<SnsGiftBox> pageList = pageInfo.pageInfo.getList();
				if (pageList != null) {
					// Appends rather than replaces, so every successful query adds to the items
					// already present.
					gifts.addAll(pageList);
					adapter.notifyDataSetChanged();
				}
			} else if (ResponseCodeUtils.isNotLoggedIn(code)) {
				verifyLogin();
			} else {
				// Any other code is passed to checkSuccess together with the activity.
				ResponseCodeUtils.checkSuccess(pageInfo.getCode(), activity);
			}
		}
	}

	private Map<String, String> buildQueryParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Sent as a string, e.g. "100".
		params.put("pageSize", pageSize + "");
		return params;
	}

	// 重新登录
	private void verifyLogin() {
		LoginRequest.login(activity, new GiftChoiceLoginCallback(this));
	}

	
}
