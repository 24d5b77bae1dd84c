/*
 * Shows the user's latest habit record photos as a stack of sliding cards on a home tab. When the
 * view is created it posts a record query, and AlbumQueryCallback hands the response to
 * onRecordsLoaded. That method fills the records list and then either sets up the card container
 * or shows an empty image. The container then uses bindCard and rotateCards, which both read the
 * same records list. A not-logged-in reply starts a login whose callback re-runs the query, and
 * tapping a card or the empty image opens the album timeline.
 */
package cn.beltabex.habitgo.fragment.home;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.album.AlbumTimeActivity;
import cn.beltabex.habitgo.bean.parse.gou.GouRecordQuery4Parsse;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.fragment.base.BaseHomeoverFragment;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;
import cn.beltabex.habitgo.view.slidingcard.ContainerView;
import cn.beltabex.habitgo.view.slidingcard.SlidingCard;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumHomeFragment extends BaseHomeoverFragment implements
		View.OnClickListener, ContainerView.OnCardBindListener {

	private ContainerView cardContainer;
	private ImageView emptyView;
	/**
	 * Holds the loaded records in card order; rotateCards reorders this list in place, so the list
	 * and the visible cards stay in step.
	 */
	private List<UserHabitRecord> records = new ArrayList<>();
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * The query asks for only the first page with this many records.
	 */
	private static final int PAGE_SIZE = 7;
	/**
	 * True only between the tab becoming visible and the next pause; while true, an empty result
	 * opens the timeline straight away.
	 */
	private boolean resumed;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_album_home, container,
				false);
		loadRecords();
		initImageLoader();
		initViews();
		bindListeners();
		return rootView;
	}

	private void initImageLoader() {
		imageLoader = GloabApplication.getApplication().getImageLoader();
		displayOptions = GloabApplication.getApplication().getOptions();
	}

	private void initViews() {
		cardContainer = (ContainerView) rootView
				.findViewById(R.id.contentview);
		emptyView = (ImageView) rootView
				.findViewById(R.id.iv_empty_album_home);
	}

	private void bindListeners() {
		emptyView.setOnClickListener(this);
	}

	@Override
	public void bindCard(SlidingCard card, int position) {
		ImageView imageView = (ImageView) card
				.findViewById(R.id.user_imageview);
		Log.d("", position + "");
		// A position past the end of the list falls back to the first record, e.g. with 3 records
		// position 5 shows record 0. The first record must exist, and the container is set up only
		// when the list is non-empty.
		if (records.size() - 1 < position) {
			if (records.get(0) != null)
				imageLoader
						.displayImage(
								CommonApi.downloadWithNamePath
										+ records.get(0).getPictureUrl(),
								imageView, displayOptions);
		} else {
			if (records.get(position) != null)
				imageLoader
						.displayImage(
								CommonApi.downloadWithNamePath
										+ records.get(position)
												.getPictureUrl(), imageView,
								displayOptions);
		}
		imageView.setOnClickListener(this);
	}

	@Override
	public void rotateCards() {
		// Moves the front record to the back so the list follows the cards as they cycle, e.g. [A,
		// B, C] becomes [B, C, A].
		UserHabitRecord temp = records.get(0);
		records.remove(0);
		records.add(temp);
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// The title and resumed flag are set only once the hosting activity is attached.
		if (visible && homeoverActivity != null) {
			title = "点滴时光，留住美好记忆";
			resumed = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public void onClick(View v) {
		// Both the empty image and every card image use this listener, so any tap opens the album
		// timeline.
		homeoverActivity.startActivity(new Intent(homeoverActivity,
				AlbumTimeActivity.class));
	}

	/**
	 * Package-visible so AlbumLoginCallback can repeat the query after a successful login; the
	 * reply reaches onRecordsLoaded through AlbumQueryCallback.
	 */
	final void loadRecords() {
		HttpRequestHelper.post("/habitgo/interfaces/user/habit/record/query.json",
				buildQueryParams(), new AlbumQueryCallback(this),
				homeoverActivity);
	}

	protected void onRecordsLoaded(String response) {
		GouRecordQuery4Parsse recordQuery4Parsse = JsonUtils.fromJson2(
				response, GouRecordQuery4Parsse.class);
		// A response that fails to parse is dropped silently, leaving the current cards and views
		// as they are.
		if (recordQuery4Parsse != null) {
			String code = recordQuery4Parsse.getCode();
			if (ResponseCodeUtils.getSuccessCode().equals(code)) {
				List<UserHabitRecord> userHabitRecords = recordQuery4Parsse.pageInfo.list;
				// Results replace any records from an earlier load.
				records.clear();
				records.addAll(userHabitRecords);
				if (!records.isEmpty()) {
					cardContainer.initCardView(this,
							R.layout.sliding_card_item,
							R.id.sliding_card_content_view);
					emptyView.setVisibility(View.GONE);
				} else {
					cardContainer.setVisibility(View.GONE);
					emptyView.setVisibility(View.VISIBLE);
					// The timeline opens automatically only if the tab is currently shown;
					// otherwise the user just sees the empty image.
					if (resumed) {
						homeoverActivity.startActivity(new Intent(
								homeoverActivity, AlbumTimeActivity.class));
					}
				}
			} else {
				// Not logged in leads to a login attempt and then a reload, while any other error
				// code shows that code's message.
				if (ResponseCodeUtils.isNotLoggedIn(code)) {
					checkLogin();
				} else {
					Toast.makeText(homeoverActivity,
							ResponseCodeUtils.getMessageByCode(code),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void checkLogin() {
		LoginRequest.login(homeoverActivity, new AlbumLoginCallback(this));
	}

	/**
	 * Requests page 1 with PAGE_SIZE records, with the time-order flag set to 1 and the select
	 * type set to 0.
	 */
	private Map<String, String> buildQueryParams() {
		Map<String, String> params = new HashMap<>();
		params.put("pageNum", "1");
		params.put("pageSize", String.valueOf(PAGE_SIZE));
		params.put("orderByTime", "1");
		params.put("selectType", "0");
		return params;
	}
}
