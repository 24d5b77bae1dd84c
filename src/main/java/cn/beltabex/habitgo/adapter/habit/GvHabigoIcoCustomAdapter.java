/*
 * Grid adapter that shows one remote icon per HabigoIcoItem, each half the screen width tall.
 * Icons are fetched with the application-wide ImageLoader and display options, from the shared
 * download prefix plus the item's iconUrl.
 */
package cn.beltabex.habitgo.adapter.habit;

import cn.beltabex.habitgo.net.api.CommonApi;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.anim.ImageViewLoadListener;
import cn.beltabex.habitgo.bean.parse.habit.HabigoIco.HabigoIcoItem;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.utils.ScreenUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GvHabigoIcoCustomAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private List<HabigoIcoItem> data;


    public GvHabigoIcoCustomAdapter(List<HabigoIcoItem> data) {
        this.data = data;
        imageLoader = GloabApplication.getApplication().getImageLoader();
        options = GloabApplication.getApplication().getOptions();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HabigoIcoItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView==null){
            convertView = View.inflate(parent.getContext(), R.layout.gv_ico_habigo_custom_item, null);
            holder = new ViewHolder();
            holder.icon= (ImageView) convertView.findViewById(R.id.iv_habigo_item);
            // Screen width is read only when a cell is first inflated; a 720 px wide screen gives
            // 360 px tall icons.
            int screenwidth = ScreenUtils.getScreenWidth(parent.getContext());
            LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, screenwidth/2);
            holder.icon.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets a recycled cell to the placeholder first, so the previous item's picture does not
        // show while the new one loads.
        holder.icon.setImageResource(R.drawable.default_load);
        // The icon is tagged with the URL being loaded, then the asynchronous load starts with an
        // ImageViewLoadListener for this view.
        holder.icon.setTag(CommonApi.downloadWithNamePath+getItem(position).iconUrl);
        imageLoader.loadImage(CommonApi.downloadWithNamePath + getItem(position).iconUrl, options, new ImageViewLoadListener(holder.icon));
        return convertView;
    }

    /**
     * Holds the icon view so recycled cells skip the findViewById lookup.
     */
    private static class ViewHolder {
        public ImageView icon;
    }
}
