/*
 * Displays one member's habit record as a pager page: a square photo, its note, the creation date,
 * a "position/total" counter and the praise count with a heart icon. Fragment arguments supply the
 * record and its place in the list; the hosting GroupMemberRecordActivity supplies the member id
 * and a thumb fragment for praising. Tapping the heart either opens the praise list or, for
 * another user's unpraised record, shows that fragment; praise() then updates the count and icon
 * locally. Long notes open in a full-screen popup that FullNoteDismissListener closes.
 */
package cn.beltabex.habitgo.fragment.gougou;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouThumbActivity;
import cn.beltabex.habitgo.act.dagougou.GroupMemberRecordActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ScreenUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class PraiseRecordFragment extends Fragment implements View.OnClickListener {
	
	/**发狗狗记录 **/
	private UserHabitRecord record;
	/** 位置 **/
	private int position;
	/** 总多少个状况 **/
	private int totalCount;
	/** 点赞文字 **/
	private TextView praiseCountText;
	/** 点赞图标按钮**/
	private ImageView praiseIcon;
	/** 当前用户账号 **/
	private String currentUserId;
	/** 能否点赞 **/
	private boolean canPraise;
	/** 记录编号 **/
	private int recordId;
	/**显示窗口 **/
	PopupWindow popupWindow;
	/**全部便签**/
	private TextView fullNoteView;
	/**便签**/
	private TextView noteText;
	/**更多便签按钮**/
	private View moreNoteButton;
	/**定制狗狗记录活动**/
	private GroupMemberRecordActivity activity;
	/** 图片**/
	private ImageView photoView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		activity = (GroupMemberRecordActivity) getActivity();
		rootView = inflater.inflate(
				R.layout.vp_recrode_group_member_fragment, container, false);
		
		loadArguments();
		initViews();
		setClickListeners();

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	private void loadArguments() {

		Bundle bundle = getArguments();
		if (bundle != null) {
			record = (UserHabitRecord) bundle.get("data");
			// The stored index is 0-based, so 1 is added for display; index 2 of 10 shows "3/10".
			position = bundle.getInt("position", 0) + 1;
			totalCount = bundle.getInt("count", 0);
			// initViews reads record, so the arguments are expected to carry it under "data".
			recordId = record.getId();
		}
		
		currentUserId = PreferenceStore.getUserId(activity);
	}

	private void setClickListeners() {
		rootView.findViewById(R.id.ll_thumb_group_rerode)
				.setOnClickListener(this);
		praiseIcon.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_more_note_recrod_vp_item:
			showFullNote();
			// A fresh popup is built on each tap and shown filling the screen over rootView.
			popupWindow.showAtLocation(rootView, Gravity.FILL, 0, 0);
			break;
		case R.id.iv_thumb_record_group_gv_item:
			// On one's own record the heart only opens the praise list, or shows a toast when
			// nobody has praised yet.
			if (isOwnRecord()) {
				if (record.getPraiseTimes() > 0) {
					
					openThumbPage();
				} else {
					ToastUtils.showToast(activity,
							"\u6ca1\u6709\u4eba\u7ed9\u4f60\u70b9\u8d5e\u54e6~\u662f\u4e0d\u662f\u4f60\u7684\u5c0f\u4f19\u4f34\u592a\u5c11\u5566");
				}

			} else {
				if (canPraise) {
					activity.showThumbFragment();
					// canPraise starts true unless isPraise is "1", and praise() clears it; once
					// it is false, the heart opens the praise list instead.
					activity.getThumbFragment().setRecordId(recordId);
				} else {
					
					openThumbPage();
				}
			}
			break;
		}
	}

	private void openThumbPage() {
		Intent intent = new Intent(activity, GouThumbActivity.class);
		intent.putExtra("recordId", recordId);
		intent.putExtra("userId", activity.getMemberUserId());
		startActivity(intent);

	}

	private boolean isOwnRecord() {
		// Compares the record owner's member id with the logged-in user's id, which is parsed from
		// preferences.
		return activity.getMemberUserId() == Integer.parseInt(currentUserId);
	}

	private void initViews() {
		photoView = (ImageView) rootView.findViewById(R.id.iv_photo_recrod_vp_item);
		// initPraise must run here because setClickListeners later attaches the listener to
		// praiseIcon.
		initPraise();
		noteText = (TextView) rootView.findViewById(R.id.tv_note_recrod_vp_item);
		moreNoteButton = rootView.findViewById(R.id.iv_more_note_recrod_vp_item);
		((TextView) rootView.findViewById(R.id.tv_position_recrod_vp_item))
				.setText(position + "/" + totalCount);
		resizePhoto();
		initNote();
		initDate();

	}

	/**播放心心念念的动画**/
	private void playHeartAnimation() {
		// Scales from nothing to full size around the icon's centre over 2000 ms.
		ScaleAnimation ani = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ani.setDuration(2000);
		praiseIcon.startAnimation(ani);
	}

	/**初始化点赞状态**/
	private void initPraise() {
		praiseCountText = (TextView) rootView
				.findViewById(R.id.tv_thumb_count_img_wall_group_gv_item);
		praiseCountText.setText("" + record.getPraiseTimes());

		praiseIcon = (ImageView) rootView
				.findViewById(R.id.iv_thumb_record_group_gv_item);
		if ("1".equals(record.getIsPraise())) {
			praiseIcon.setImageResource(R.drawable.heart_red_big);
			canPraise = false;
		} else {
			praiseIcon.setImageResource(R.drawable.heart_hollow_big);
			canPraise = true;

		}
	}

	/**初始化日期**/
	@SuppressLint("SimpleDateFormat")
	private void initDate() {
		Date date = new Date();
		try {
			// If building the date throws, the current date is shown instead.
			date = new Date(record.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		((TextView) rootView.findViewById(R.id.tv_date_year_recrod_vp_item))
				.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));

	}

	/**初始化便签**/
	private void initNote() {
		// loadPhoto decides the layout: with a photo the note sits in the short text view; without
		// one the whole-note view with a random background is used.
		if (loadPhoto()) {
			String note = record.getNotes();
			if (TextUtils.isEmpty(note)) {
				noteText.setVisibility(View.INVISIBLE);
			} else {
				noteText.setText(note);
				// Notes of 30 or more characters get the more button, which opens the full note
				// through onClick.
				if (note.length() >= 30) {
					moreNoteButton.setVisibility(View.VISIBLE);
					moreNoteButton.setOnClickListener(this);
				}
			}
		} else {
			TextView wholeNoteText = (TextView) rootView
					.findViewById(R.id.tv_note_whole_recrod_vp_item);
			wholeNoteText.setVisibility(View.VISIBLE);
			wholeNoteText.setBackgroundResource(randomBackgroundRes());
			if (!TextUtils.isEmpty(record.getNotes()))
				wholeNoteText.setText(record.getNotes());
		}

	}


	/**加载图片**/
	private boolean loadPhoto() {
		boolean hasPhoto = true;

		String imageUrl = record.getPictureUrl();
		if (TextUtils.isEmpty(imageUrl)) {
			photoView.setVisibility(View.INVISIBLE);
			hasPhoto = false;
		} else {
			GloabApplication.getApplication().getImageLoader().displayImage(
					CommonApi.downloadWithNamePath + imageUrl,
					photoView, GloabApplication.getApplication().getOptions());
		}

		return hasPhoto;
	}

	/**重设图片**/
	private void resizePhoto() {
		// Sets both width and height to the screen width so the photo is square.
		int w = ScreenUtils.getScreenWidth(activity);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView
				.getLayoutParams();
		layoutParams.height = w;
		layoutParams.width = w;
		photoView.setLayoutParams(layoutParams);
	}

	/**显示全部的便签**/
	private void showFullNote() {

		fullNoteView = new TextView(activity);
		fullNoteView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		fullNoteView.setTextSize(20);
		fullNoteView.setText(record.getNotes());
		fullNoteView.setGravity(Gravity.CENTER_VERTICAL);
		int p = DisplayUtils.dpToPx(activity, 25);
		fullNoteView.setPadding(p, 0, p, 0);
		fullNoteView.setBackgroundResource(randomBackgroundRes());
		popupWindow = new PopupWindow(fullNoteView, RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets outside touches dismiss the
		// popup; a tap on the text itself dismisses it through FullNoteDismissListener.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		fullNoteView.setOnClickListener(new FullNoteDismissListener(this));

	}

	/**随机背景资源**/
	private int randomBackgroundRes() {

		Random random = new Random();
		// Gives 1 to 5; for example 3 looks up the R.color field text_bg_3 by reflection.
		int rdm = random.nextInt(5) + 1;
		int bgResId = R.color.white;
		try {
			bgResId = Integer.parseInt(R.color.class
					.getField("text_bg_" + rdm).get(null).toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the field is missing or unreadable, the white default is returned.
		return bgResId;
	}

	/**记录点赞**/
	public void praise() {

		// Updates only the local record and views: a count of 3 becomes 4, the heart turns red,
		// canPraise becomes false and the animation plays.
		int count = record.getPraiseTimes();
		record.setPraiseTimes(count + 1);
		praiseCountText.setText((count + 1) + "");
		canPraise = false;
		praiseIcon.setImageResource(R.drawable.heart_red_big);
		playHeartAnimation();

	}

	/**内容视图**/
	private View rootView;

}
