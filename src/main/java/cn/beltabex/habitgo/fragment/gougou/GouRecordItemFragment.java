/*
 * Shows one check-in record as a page inside GouRecrodActivity. readArguments takes the record
 * list, the selected record, its position and the total count. bindViews then fills a screen-wide
 * square photo, the note, a "position/count" label and the date. When there is no photo, the note
 * fills a card with a randomly chosen background colour. Tapping the thumb group opens
 * GouThumbActivity if the record has praise, otherwise it shows a toast. Notes of 30 or more
 * characters shown with a photo get a "more" button that opens a full-screen popup, which
 * PopupDismissListener closes when tapped.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouRecrodActivity;
import cn.beltabex.habitgo.act.dagougou.GouThumbActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;
import cn.beltabex.habitgo.utils.ToastUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * 狗狗的签到页子项碎片
 * 
 */
public class GouRecordItemFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private UserHabitRecord record;

	/**
	 * Taken from the selected record and passed to GouThumbActivity as "recordId".
	 */
	private int recordId;
	private int recordCount;
	/**
	 * One-based for display; recordCount is the total shown after the slash.
	 */
	private int recordPosition;

	private ImageView photoView;
	private TextView noteText;
	private TextView thumbCountText;
	private View moreButton;
	PopupWindow notePopup;
	private TextView popupNoteText;

	private GouRecrodActivity recordActivity;
	private ArrayList<UserHabitRecord> habitRecords;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cast throws ClassCastException if this fragment is hosted by any other activity.
		recordActivity = (GouRecrodActivity) getActivity();

		rootView = inflater.inflate(R.layout.vp_recrode_gou_fragment, container, false);
		// Must run before bindViews, which reads record, recordPosition and recordCount.
		readArguments();

		bindViews();
		bindListeners();

		return rootView;
	}

	private void readArguments() {
		Bundle arguments = getArguments();

		if (arguments != null) {

			habitRecords = (ArrayList<UserHabitRecord>) arguments.get("habitRecords");
			// 选中的记录
			record = (UserHabitRecord) arguments.get("data");

			// The argument is zero-based; for example, position 2 with count 7 shows "3/7".
			recordPosition = arguments.getInt("position", 0) + 1;

			recordCount = arguments.getInt("count", 0);

			// A "data" argument is required, because record.getId() throws when the record is
			// missing.
			recordId = record.getId();
		}
	}

	private void bindListeners() {
		rootView.findViewById(R.id.ll_thumb_group_rerode).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.ll_thumb_group_rerode:
				// 判断有没有人 >0才查看,否则提示
				if (record.getPraiseTimes() > 0) {
					Intent intent_thumb = new Intent(recordActivity, GouThumbActivity.class);
					intent_thumb.putExtra("recordId", recordId);
					startActivity(intent_thumb);
				} else {
					ToastUtils.showToast(recordActivity, "没有人给你点赞哦~是不是你的小伙伴太少啦");
				}
				break;

			case R.id.iv_more_note_recrod_vp_item:
				// A new popup is built on every tap and then shown filling the screen, anchored on
				// the root view.
				showNotePopup();
				// 注意显示位置
				notePopup.showAtLocation(rootView, Gravity.FILL, 0, 0);
				break;

		}

	}

	/**
	 * 绑定视图
	 */
	private void bindViews() {
		photoView = (ImageView) rootView.findViewById(R.id.iv_photo_recrod_vp_item);

		thumbCountText = (TextView) rootView.findViewById(R.id.tv_thumb_count_img_wall_group_gv_item);
		thumbCountText.setText(record.getPraiseTimes() + "");

		noteText = (TextView) rootView.findViewById(R.id.tv_note_recrod_vp_item);
		// 查看更多的按钮
		moreButton = rootView.findViewById(R.id.iv_more_note_recrod_vp_item);

		TextView posiztionText = (TextView) rootView.findViewById(R.id.tv_position_recrod_vp_item);
		posiztionText.setText(recordPosition + "/" + recordCount);

		// Sizing happens before showNote, which loads the photo into this view.
		setPhotoSize();

		// 需要设置条目的文字和发 以及背景色
		showNote();

		showDate();
	}

	/**
	 * 显示文字
	 */
	private void showNote() {

		// 有没有图片
		boolean hasPic = loadPhoto();

		// With a photo, the short caption view is used. The "more" button gets its listener only
		// when the note has 30 or more characters, so a 29-character note shows no button.
		if (hasPic) {
			// 图文混搭
			String notes = record.getNotes();

			if (TextUtils.isEmpty(notes)) {
				noteText.setVisibility(View.INVISIBLE);
			} else {

				noteText.setText(notes);

				if (notes.length() >= 30) {

					// 添加可以查看更多的按钮
					moreButton.setVisibility(View.VISIBLE);
					moreButton.setOnClickListener(this);
				}
			}
		} else {
			// 纯文字的处理方式
			TextView noteWhole = (TextView) rootView.findViewById(R.id.tv_note_whole_recrod_vp_item);
			// Without a photo, the whole-note view is shown on a random background; an empty note
			// leaves its text unchanged.
			noteWhole.setVisibility(View.VISIBLE);
			// 随机文字背景色
			noteWhole.setBackgroundResource(randomBgColor());

			if (!TextUtils.isEmpty(record.getNotes())) {
				noteWhole.setText(record.getNotes());
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void showDate() {
		// The current time is the fallback if reading the create time throws. The result is
		// formatted as year-month-day.
		Date date = new Date();
		try {
			date = new Date(record.getCreateTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView dateTV = (TextView) rootView.findViewById(R.id.tv_date_year_recrod_vp_item);
		dateTV.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
	}

	/**
	 * 加载图片
	 * 
	 * @return true 该条数据有图 false 该条数据没有图
	 */
	private boolean loadPhoto() {
		String pictureUrl = record.getPictureUrl();
		boolean isFlag;

		// An empty or null URL hides the photo and returns false, which makes showNote use the
		// text-only layout.
		if (TextUtils.isEmpty(pictureUrl)) {
			photoView.setVisibility(View.INVISIBLE);
			isFlag = false;
		} else {
			//利用ImageLoader加载图片
			GloabApplication.getApplication()
					.getImageLoader()
					.displayImage(CommonApi.downloadWithNamePath + pictureUrl, photoView,
							GloabApplication.getApplication().getOptions());
			isFlag = true;
		}

		return isFlag;
	}

	/**
	 * 为图片设置正方形大小<br/>
	 * 现在采用求屏宽显示
	 */
	private void setPhotoSize() {
		// The photo is made square with the screen width as its side, so a 1080px-wide screen
		// gives 1080 by 1080. The cast requires the photo's parent to be a RelativeLayout.
		int wid = ScreenUtils.getScreenWidth(recordActivity);
		RelativeLayout.LayoutParams laParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();

		laParams.height = wid;
		laParams.width = wid;

		photoView.setLayoutParams(laParams);
	}

	/**
	 * 弹出窗口
	 */
	private void showNotePopup() {
		// The popup text fills the window at 20sp, with 25dp horizontal padding, centred
		// vertically, on a random background.
		popupNoteText = new TextView(recordActivity);
		// 给定参数
		popupNoteText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		popupNoteText.setTextSize(20);
		popupNoteText.setText(record.getNotes());
		popupNoteText.setGravity(Gravity.CENTER_VERTICAL);
		int padding = DisplayUtils.dpToPx(recordActivity, 25);
		popupNoteText.setPadding(padding, 0, padding, 0);
		// 背景颜色
		popupNoteText.setBackgroundResource(randomBgColor());
		// 显示
		notePopup = new PopupWindow(popupNoteText, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// 点击屏幕消失的设置
		notePopup.setFocusable(true);
		// Focusable and outside-touchable, plus a non-null background drawable, let a back press
		// or a touch outside dismiss the popup.
		notePopup.setOutsideTouchable(true);
		notePopup.setBackgroundDrawable(new BitmapDrawable());
		// 关闭窗口的监听
		popupNoteText.setOnClickListener(new PopupDismissListener(this));
	}

	/**
	 * 利用反射原理手动构造一个属性名 然后利用该属性名 获得该属性的值 获得背景色<br/>
	 * 共五种颜色
	 * 
	 * @return
	 */
	private int randomBgColor(){
		
		// Picks a key from 1 to 5 and reads the R.color field named "text_bg_" plus that key
		// through reflection; for example, 3 gives text_bg_3.
		Random random = new Random();
		
		final int sKey = random.nextInt(5) + 1;
		
		// Used if the field lookup or parse fails.
		int resourceId = R.color.white;
		try {
			//反射原理
			Field field = R.color.class.getField("text_bg_" + sKey);
			//反射获得指定类中的属性
			resourceId = Integer.parseInt(field.get(null).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		System.out.println(resourceId);
		
		return resourceId;
	}
	
}
