/*
 * Takes the tapped row's text from the fragment's items array, whose index matches the adapter
 * row, stores it in praiseMsg and sends the praise at once.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.view.View;
import android.widget.AdapterView;

class ThumbItemClickListener implements AdapterView.OnItemClickListener {

    final ThumbFragment fragment;

    ThumbItemClickListener(ThumbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.praiseMsg = fragment.items[position];
        fragment.sendPraise();
    }
}
