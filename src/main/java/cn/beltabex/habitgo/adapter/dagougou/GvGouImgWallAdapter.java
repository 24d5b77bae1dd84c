/*
 * Fills a two-column image wall of group member posts. When a cell is inflated it is sized to a
 * square half the screen wide, and WallHolder keeps its child views in the tag. setUi loads the
 * poster's avatar and shows the praise count. It then shows either the post's picture or, when
 * there is none, the post's note text.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.group.GroupMemberNews;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GvGouImgWallAdapter extends BaseAdapter {

	private List<GroupMemberNews> mNewsLists;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;

	public GvGouImgWallAdapter(List<GroupMemberNews> newsList) {
		this.mNewsLists = newsList;
		imageLoader = GloabApplication.getApplication().getImageLoader();
		options = GloabApplication.getApplication().getHeadOptions();
	}

	@Override
	public int getCount() {
		return mNewsLists.size();
	}

	@Override
	public GroupMemberNews getItem(int position) {
		return mNewsLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Cell side in pixels. It is recomputed on every getView call but applied only to newly
	 * inflated cells.
	 */
	private int mWidth;

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WallHolder holder;
		// Example: a screen 1080 pixels wide gives 540-pixel square cells; for an odd width,
		// integer division drops the extra pixel.
		mWidth = ScreenUtils.getScreenWidth(parent.getContext()) / 2;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.gv_img_wall_group_gou_item, null);
			// Set here because a view inflated with a null parent has no grid layout params of its
			// own.
			convertView.setLayoutParams(new AbsListView.LayoutParams(mWidth,
					mWidth));
			holder = new WallHolder();
			holder.header = (ImageView) convertView
					.findViewById(R.id.iv_header_img_wall_group_gv_item);
			holder.photo = (ImageView) convertView
					.findViewById(R.id.iv_photo_img_wall_group_gv_item);
			holder.noteIcon = (ImageView) convertView
					.findViewById(R.id.iv_note_img_wall_group_gv_item);
			holder.note = (TextView) convertView
					.findViewById(R.id.tv_note_img_wall_group_gv_item);
			holder.thumbCount = (TextView) convertView
					.findViewById(R.id.tv_thumb_count_img_wall_group_gv_item);
			convertView.setTag(holder);
		} else {
			holder = (WallHolder) convertView.getTag();
		}
		setUi(position, holder);
		return convertView;
	}

	private void setUi(int position, WallHolder holder) {
		GroupMemberNews news = getItem(position);
		// Joining with "" turns the int into text; passing a bare int to setText would be read as
		// a string resource id.
		holder.thumbCount.setText("" + news.getPraiseCount());
		imageLoader.displayImage(CommonApi.downloadWithNamePath
				+ news.getUserAvatar(), holder.header, options);
		System.out.println(news.getUserAvatar());
		// With no picture, the photo is hidden and the note text takes its place along with the
		// note icon.
		if (TextUtils.isEmpty(news.getPictureUrl())) {
			// 没有图片，显示文字
			holder.photo.setVisibility(View.INVISIBLE);
			holder.noteIcon.setVisibility(View.VISIBLE);
			holder.note.setVisibility(View.VISIBLE);
			holder.note.setText(news.getNotes());
		} else {
			// With a picture, the note text is hidden and the note icon shows only when the post
			// also has notes.
			holder.photo.setVisibility(View.VISIBLE);
			imageLoader.displayImage(CommonApi.downloadWithNamePath
					+ news.getPictureUrl(), holder.photo, options);
			holder.note.setVisibility(View.INVISIBLE);
			if (TextUtils.isEmpty(news.getNotes())) {
				holder.noteIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.noteIcon.setVisibility(View.VISIBLE);
			}
		}
	}

	private static class WallHolder {
		public ImageView header;
		public ImageView photo;
		public ImageView noteIcon;
		public TextView note;
		public TextView thumbCount;
	}
}
