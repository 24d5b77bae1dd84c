/*
 * Draws the praise message list with white, horizontally centred text by restyling the view
 * ArrayAdapter builds, which must be a TextView for the cast to work.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cn.beltabex.habitgo.R;

class ThumbAdapter extends ArrayAdapter<String> {

    final ThumbFragment fragment;

    ThumbAdapter(ThumbFragment fragment, Context context, int textViewResourceId, String[] items) {
        super(context, textViewResourceId, items);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView item = (TextView) super.getView(position, convertView, parent);
        // getResources goes through the fragment, which throws if the fragment is not attached at
        // that moment.
        item.setTextColor(fragment.getResources().getColor(R.color.white));
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        return item;
    }
}
