/*
 * Binds a list of SysPush entries to list rows, showing each entry's title, its creation day and,
 * when there are enough image URLs, a strip of three pictures. getView inflates a row only when no
 * recycled view is passed in, then setUI fills it through a ViewHolder cached in the row's tag, so
 * the child lookups run once per inflated row. The image loader and display options come from the
 * shared application object at construction. The list is held by reference, so changes to it
 * appear once the adapter is told the data changed.
 */
package cn.beltabex.habitgo.adapter.lettler;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.lettler.SysPush;
import cn.beltabex.habitgo.gloable.GloabApplication;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LvLettlerAdapter extends BaseAdapter {
	private List<SysPush> mPushs;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mOptions;
	/**
	 * Created once and reused for every row; getCreateTime is read as epoch milliseconds and
	 * printed as a day with no time of day.
	 */
	private SimpleDateFormat mDateFormat;
	
	@SuppressLint("SimpleDateFormat")
	public LvLettlerAdapter(List<SysPush> pushs) {
		mPushs = pushs;
		mImageLoader = GloabApplication.getApplication().getImageLoader();
		mOptions = GloabApplication.getApplication().getOptions();
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}
	
	@Override
	public int getCount() {
		return mPushs.size();
	}

	@Override
	public SysPush getItem(int position) {
		return mPushs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow its item when the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(parent.getContext(), R.layout.lv_lettler_item, null);
		}
		setUI(position, convertView);
		return convertView;
	}

	private void setUI(int position, View v) {
		ViewHolder holder = ViewHolder.from(v);
		SysPush item = getItem(position);
		holder.titleView.setText(item.getTitle());
		holder.dateView.setText(mDateFormat.format(new Date(item.getCreateTime())));
		List<String> imagesUrlList = item.getImagesUrlList();
		//设置相关图片
		if(imagesUrlList != null && !imagesUrlList.isEmpty() && imagesUrlList.size() >= 3){
			holder.picContainer.setVisibility(View.VISIBLE);
			// Each view is reset to the placeholder first so a recycled row does not keep showing
			// the previous item's pictures while the new ones load.
			holder.firstImage.setImageResource(R.drawable.default_load);
			holder.secondImage.setImageResource(R.drawable.default_load);
			holder.thirdImage.setImageResource(R.drawable.default_load);
			mImageLoader.displayImage(imagesUrlList.get(0), holder.firstImage, mOptions);
			mImageLoader.displayImage(imagesUrlList.get(1), holder.secondImage, mOptions);
			mImageLoader.displayImage(imagesUrlList.get(2), holder.thirdImage, mOptions);
		} else {
			holder.picContainer.setVisibility(View.GONE);
		}
	}

	private static class ViewHolder{
		public TextView dateView;
		public TextView titleView;
		public ImageView firstImage;
		public ImageView secondImage;
		public ImageView thirdImage;
		public View picContainer;
		
		/**
		 * Any non-null tag is taken to be a ViewHolder, so nothing else may set a tag on this row
		 * view.
		 */
		public static ViewHolder from(View convertView){
			if(convertView.getTag() != null){
				return (ViewHolder) convertView.getTag();
			} else {
				ViewHolder holder = new ViewHolder();
				holder.titleView = (TextView)convertView.findViewById(R.id.tv_title_lettler_item);
				holder.dateView = (TextView)convertView.findViewById(R.id.tv_date_lettler_item);
				holder.picContainer = convertView.findViewById(R.id.ll_contain_picture_lettler_item);
				holder.firstImage = (ImageView) convertView.findViewById(R.id.iv_frist_lettler_item);
				holder.secondImage = (ImageView) convertView.findViewById(R.id.iv_second_lettler_item);
				holder.thirdImage = (ImageView) convertView.findViewById(R.id.iv_third_lettler_item);
				convertView.setTag(holder);
			}
			return (ViewHolder) convertView.getTag();
		}
	}
}
