/*
 * Grid adapter for editing a user's habit records. Each cell shows the record's photo or note, its
 * praise count and, when the record is selected, a delete mark. Cells are squares whose side is
 * passed to the constructor. The selection is kept on the records themselves: setSelted toggles
 * one and cleanAllseltedStatus clears them all, and both call notifyDataSetChanged so the grid
 * redraws the delete marks.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.gloable.GloabApplication;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GvGouRecordeditAdapter extends BaseAdapter {

	private ArrayList<UserHabitRecord> habitRecords;
	/**
	 * Side in pixels for both the photo and the note view, which overlay the same square.
	 */
	private int _photoWidth;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public GvGouRecordeditAdapter(
			ArrayList<UserHabitRecord> habitRecords, int _photoWidth) {
		this.habitRecords = habitRecords;
		this._photoWidth = _photoWidth;
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getOptions();
	}

	@Override
	public int getCount() {
		return habitRecords.size();
	}

	@Override
	public UserHabitRecord getItem(int position) {
		return habitRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordEditHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.gv_record_edit_gou, null);
			holder = new RecordEditHolder();
			// ViewUtils binds every @ViewInject field of RecordEditHolder to the child view with
			// that id. This has to happen before the layout params below are set on photo and
			// note.
			ViewUtils.inject(holder, convertView);
			holder.photo.setLayoutParams(new RelativeLayout.LayoutParams(
					_photoWidth, _photoWidth));
			holder.note.setLayoutParams(new RelativeLayout.LayoutParams(
					_photoWidth, _photoWidth));
			convertView.setTag(holder);
		} else {
			holder = (RecordEditHolder) convertView.getTag();
		}

		UserHabitRecord record = getItem(position);
		setPhotoAndNote(holder, record);
		// Joining with "" gives text; a bare int passed to setText would be read as a string
		// resource id.
		holder.thumbCount.setText("" + record.getPraiseTimes());
		setSeltedView(holder, record);
		return convertView;
	}

	private void setSeltedView(RecordEditHolder holder, UserHabitRecord record) {
		// Both branches are set because a recycled cell may still carry the previous record's
		// visibility.
		if (record.isSeleted()) {
			holder.deleteButton.setVisibility(View.VISIBLE);
		} else {
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}
	}

	private void setPhotoAndNote(RecordEditHolder holder, UserHabitRecord record) {
		if (TextUtils.isEmpty(record.getPictureUrl())) {
			// 没有图片，显示文字
			holder.note.setText(record.getNotes());
			holder.note.setVisibility(View.VISIBLE);
			holder.noteIcon.setVisibility(View.INVISIBLE);
		} else {
			// The photo's tag holds the requested URL. The image is fetched with loadImage and
			// handed to an ImageViewLoadListener for the photo view instead of being displayed
			// directly.
			holder.photo.setTag(CommonApi.downloadWithNamePath
					+ record.getPictureUrl());
			imageLoader.loadImage(CommonApi.downloadWithNamePath
					+ record.getPictureUrl(), options,
					new ImageViewLoadListener(holder.photo));

			holder.note.setVisibility(View.INVISIBLE);
			if (TextUtils.isEmpty(record.getNotes())) {
				holder.noteIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.noteIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Flips the selection flag of the record at this position; the position must lie between 0 and
	 * getCount() - 1 or the list throws.
	 */
	public void setSelted(int position) {
		UserHabitRecord record = getItem(position);
		record.setSeleted(!record.isSeleted());
		notifyDataSetChanged();
	}
	
	/**
	 * Clears the flag on every record, then a single notifyDataSetChanged redraws the whole grid.
	 */
	public void cleanAllseltedStatus(){
		for(int i=0;i<getCount();i++){
			habitRecords.get(i).setSeleted(false);
		}
		notifyDataSetChanged();
	}

	private static class RecordEditHolder {
		@ViewInject(R.id.iv_photo_edit_record_gv_item)
		public ImageView photo;
		@ViewInject(R.id.iv_note_edit_record_gv_item)
		public ImageView noteIcon;
		@ViewInject(R.id.tv_note_edit_record_gv_item)
		public TextView note;
		@ViewInject(R.id.tv_thumb_count_edit_record_gv_item)
		public TextView thumbCount;
		@ViewInject(R.id.iv_delete_edit_record_gv_item)
		public ImageView deleteButton;

	}
}
