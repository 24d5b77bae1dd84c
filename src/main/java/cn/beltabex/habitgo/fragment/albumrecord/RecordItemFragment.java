/*
 * Renders one habit record as a pager page: a square photo from the app's image loader, its notes,
 * praise count, creation date and an "n/count" position label. Arguments are read first, then the
 * views are filled, then the photo click is wired. A record without a picture shows its notes full
 * page on a random coloured background instead. Long notes get a button that opens a full-screen
 * popup, built fresh on each tap and closed by NotePopupDismissListener. Tapping the photo opens
 * GouThumbActivity for the record's id.
 */
package cn.beltabex.habitgo.fragment.albumrecord;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.album.AlbumRecordActivity;
import cn.beltabex.habitgo.act.dagougou.GouThumbActivity;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.ScreenUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class RecordItemFragment extends Fragment implements OnClickListener {
	private View rootView;

	private UserHabitRecord record;

	private TextView noteView;

	private ImageView photoView;

	private View moreNoteButton;

	/**
	 * One-based page number: the "position" argument plus one, so index 2 shows as 3.
	 */
	private int position;

	/**
	 * Total page count from the "count" argument, shown after the slash.
	 */
	private int count;

	private TextView praiseCountView;

	private ImageView placeholderView;

	private AlbumRecordActivity activity;

	public RecordItemFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = (AlbumRecordActivity) getActivity();
		rootView = inflater.inflate(R.layout.vp_recrode_album_fragment, container, false);
		loadArguments();
		initViews();
		setListeners();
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
			// A missing index defaults to 0, which displays as page 1.
			position = bundle.getInt("position", 0) + 1;
			count = bundle.getInt("count", 0);

		}
	}

	private void setListeners() {
		rootView.findViewById(R.id.iv_thumb_album_record_vp_item).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.iv_thumb_album_record_vp_item:
			Intent intent = new Intent(activity, GouThumbActivity.class);
			// Passes only the record id, as the "recordId" extra.
			intent.putExtra("recordId", record.getId());
			startActivity(intent);
			break;

		// Reached only for notes of 30 or more characters, since showNote registers this listener
		// on the more button only in that case.
		case R.id.iv_more_note_album_recrod_vp_item:
			showNotePopup();
			// The popup is rebuilt on every tap, replacing any earlier instance held in notePopup.
			notePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.FILL, 0, 0);
			break;
		default:
			break;
		}
	}

	private void initViews() {
		// photoView and moreNoteButton must be found before adjustPhotoSize and showNote, which
		// use them.
		photoView = (ImageView) rootView.findViewById(R.id.iv_photo_album_recrod_vp_item);
		showPraiseCount();
		noteView = (TextView) rootView.findViewById(R.id.tv_note_album_recrod_vp_item);

		moreNoteButton = rootView.findViewById(R.id.iv_more_note_album_recrod_vp_item);

		TextView positionView = (TextView) rootView.findViewById(R.id.tv_position_album_recrod_vp_item);
		// For index 2 of 10 records this shows "3/10".
		positionView.setText(new StringBuilder().append(position).append("/").append(count).toString());

		adjustPhotoSize();

		showNote();
		showDate();
	}

	private void showPraiseCount() {
		praiseCountView = (TextView) rootView.findViewById(R.id.tv_thumb_count_img_wall_album_vp_item);
		praiseCountView.setText(record.getPraiseTimes() + "");
	}

	private void showDate() {
		Date date = new Date();
		try {
			date = new Date(record.getCreateTime());
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView dateView = (TextView) rootView.findViewById(R.id.tv_date_year_album_recrod_vp_item);
		// Dates render as year-month-day; if building the Date throws, the current time set above
		// is shown instead.
		dateView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
	}

	private void showNote() {

		// The photo is loaded first because its outcome chooses between the short note under the
		// photo and the full-page note.
		boolean hasPicture = loadPhoto();

		if (hasPicture) {
			String notes = record.getNotes();
			if (TextUtils.isEmpty(notes)) {
				noteView.setVisibility(View.INVISIBLE);
			} else {
				noteView.setText(notes);
				// Notes of 30 or more characters reveal the more button; shorter ones leave it as
				// the layout sets it.
				if (notes.length() >= 30) {
					moreNoteButton.setVisibility(View.VISIBLE);
					moreNoteButton.setOnClickListener(this);
				}
			}
		} else {
			TextView wholeNoteView = (TextView) rootView.findViewById(R.id.tv_note_whole_album_recrod_vp_item);
			wholeNoteView.setVisibility(View.VISIBLE);
			wholeNoteView.setBackgroundResource(randomBackgroundRes());

			// An empty note leaves the full-page view showing only its coloured background.
			if (!TextUtils.isEmpty(record.getNotes())) {
				wholeNoteView.setText(record.getNotes());
			}
		}
	}

	private boolean loadPhoto() {
		boolean hasPicture = true;
		String pictureUrl = record.getPictureUrl();
		if (TextUtils.isEmpty(pictureUrl)) {
			photoView.setVisibility(View.INVISIBLE);
			hasPicture = false;
		} else {
			// The stored picture path is appended to CommonApi's download base path to form the
			// image URL.
			String imageUrl = CommonApi.downloadWithNamePath + pictureUrl;
			GloabApplication.getApplication().getImageLoader()
					.displayImage(imageUrl, photoView, GloabApplication.getApplication().getOptions());
		}
		return hasPicture;
	}

	private void adjustPhotoSize() {
		int screenWidth = ScreenUtils.getScreenWidth(activity);
		// The cast requires the photo's parent to be a RelativeLayout; width and height both take
		// the screen width, making the photo square.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
		params.height = screenWidth;
		params.width = screenWidth;
		photoView.setLayoutParams(params);
	}

	PopupWindow notePopup;
	private TextView notePopupText;

	private void showNotePopup() {
		notePopupText = new TextView(activity);
		notePopupText.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		notePopupText.setTextSize(20);
		notePopupText.setText(record.getNotes());
		notePopupText.setGravity(Gravity.CENTER_VERTICAL);

		int padding = DisplayUtils.dpToPx(activity, 25);
		notePopupText.setPadding(padding, 0, padding, 0);

		notePopupText.setBackgroundResource(randomBackgroundRes());

		notePopup = new PopupWindow(notePopupText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		notePopup.setFocusable(true);
		notePopup.setOutsideTouchable(true);
		// A background drawable is set together with focus and outside touch so that taps outside
		// the popup can dismiss it.
		notePopup.setBackgroundDrawable(new BitmapDrawable());

		notePopupText.setOnClickListener(new NotePopupDismissListener(this));
	}

	// Picks one of the colour resources text_bg_1 .. text_bg_5 at random, white if lookup fails
	private int randomBackgroundRes() {
		int random = new Random().nextInt(5) + 1;
		int backgroundRes = R.color.white;
		String filedName = "text_bg_" + random;
		try {
			Class<?> resClass = R.color.class;
			Field field = resClass.getField(filedName);
			Object resId = field.get(null);
			// The static field is read with a null receiver, and its text form is parsed back to
			// an int resource id.
			backgroundRes = Integer.parseInt(resId.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return backgroundRes;
	}
}
