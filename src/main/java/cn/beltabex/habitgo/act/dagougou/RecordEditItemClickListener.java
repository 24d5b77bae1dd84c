/*
 * Item taps in GouRecordEditActivity either mark a row or navigate. In editMode the position goes
 * to recordAdapter.setSelted; otherwise it goes to GouRecrodActivity.selectPage and the edit
 * activity finishes.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.view.View;
import android.widget.AdapterView;

class RecordEditItemClickListener implements AdapterView.OnItemClickListener {

    final GouRecordEditActivity activity;

    RecordEditItemClickListener(GouRecordEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (activity.editMode) {
            activity.recordAdapter.setSelted(position);
        } else {
            GouRecrodActivity.selectPage(position);
            activity.finish();
        }
    }
}
