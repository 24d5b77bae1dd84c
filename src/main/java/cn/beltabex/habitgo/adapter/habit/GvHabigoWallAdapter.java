/*
 * Adapter for a wall of small circles, one per UserHabitInfo: status 1 draws a blue circle and any
 * other status a white one. Each circle is a square ImageView sized from the x40 dimension
 * resource.
 */
package cn.beltabex.habitgo.adapter.habit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;

import java.util.List;

public class GvHabigoWallAdapter extends BaseAdapter {

    private AbsListView.LayoutParams layoutParams;

    private List<UserHabitInfo> habitInfos;

    public GvHabigoWallAdapter(List<UserHabitInfo> habitInfos,Context context) {
        this.habitInfos=habitInfos;
        // getDimension returns pixels for the current density, and the cast drops the fraction;
        // one LayoutParams instance is shared by all cells.
        int dim = (int) context.getResources().getDimension(R.dimen.x40);
        layoutParams=new AbsListView.LayoutParams(dim, dim);
    }


    @Override
    public int getCount() {
        return habitInfos.size();
    }

    @Override
    public UserHabitInfo getItem(int i) {
        return habitInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new ImageView is built on each call and convertView is not reused, so no state carries
        // over between positions.
        ImageView imageView = new ImageView(viewGroup.getContext());
        imageView.setLayoutParams(layoutParams);
        UserHabitInfo item = getItem(i);
        if (item.getStatus() == 1) {
            imageView.setImageResource(R.drawable.shap_bg_tv_circle_blue);
        } else {
            imageView.setImageResource(R.drawable.shap_bg_tv_circle_white);
        }
        return imageView;
    }
}
