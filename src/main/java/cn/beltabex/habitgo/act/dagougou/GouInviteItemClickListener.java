/*
 * Tapping any row of the invite list, whatever its position, only hides the invite panel through
 * the activity; the chosen item is not read here.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.view.View;
import android.widget.AdapterView;

class GouInviteItemClickListener implements AdapterView.OnItemClickListener {
	
	final GouInviteActivity activity;
	
	GouInviteItemClickListener(GouInviteActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.hideInvitePanel();
	}
}
