/*
 * Forwards a tap on a record grid cell to the host activity's showDetailPage, passing the cell's
 * position, reached through the owning fragment's activity field.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final GroupRecordGridFragment owner;

    GridItemClickListener(GroupRecordGridFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.activity.showDetailPage(position);
    }
}
