/*
 * Lists praise entries, with each row showing the praise message and the avatar of the user who
 * gave it. Rows are recycled, and ThumbHolder caches the two child views in the view's tag on
 * first use. Avatars are loaded through HttpRequestHelper.loadImage2 with the avatar path taken
 * from each entry.
 */
package cn.beltabex.habitgo.adapter.dagougou;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.sns.PraiseInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class LvGouThumbAdapter extends BaseAdapter {

	/**
	 * Held by reference, so call notifyDataSetChanged after changing the list.
	 */
	private List<PraiseInfo> praiseInfos;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;

	public LvGouThumbAdapter(List<PraiseInfo> praiseInfos) {
		this.praiseInfos = praiseInfos;
		mImageLoader = GloabApplication.getApplication().getImageLoader();
		mOptions = GloabApplication.getApplication().getHeadOptions();
	}

	@Override
	public int getCount() {
		return praiseInfos.size();
	}

	@Override
	public PraiseInfo getItem(int position) {
		return praiseInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					R.layout.lv_thumb_gou, null);
		}
		setUi(position, convertView);
		return convertView;
	}

	private void setUi(int position, View convertView) {
		ThumbHolder th = ThumbHolder.from(convertView);
		PraiseInfo info = getItem(position);
		th.message.setText(info.getPraiseMsg());
		HttpRequestHelper.loadImage2(info.getUserAvatar(), th.avatar);
	}

	private static class ThumbHolder {
		public TextView message;
		public ImageView avatar;

		/**
		 * Returns the holder tagged on a reused row. Otherwise it looks up the two views once,
		 * stores the holder as the tag and returns it. The view must come from the lv_thumb_gou
		 * layout for the casts to hold.
		 */
		public static ThumbHolder from(View view) {
			ThumbHolder th = null;
			Object o = view.getTag();
			if (o != null) {
				th = (ThumbHolder) o;
			} else {
				th = new ThumbHolder();
				th.avatar = (ImageView) view
						.findViewById(R.id.iv_header_thum_item);
				th.message = (TextView) view.findViewById(R.id.tv_msg_thumb_item);
				view.setTag(th);
			}
			return th;
		}
	}
}
