/*
 * Handles a tap on a grid icon by starting HabigoSetCustomActivity.
 */
package cn.beltabex.habitgo.act.habigo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class IcoItemClickListener implements AdapterView.OnItemClickListener {
final HabigocustomSetIcoActivity activity;
IcoItemClickListener(final HabigocustomSetIcoActivity activity) {
	this.activity = activity;
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	final String icoUrl = activity.icoAdapter.getItem(position).iconUrl;
	
	// Starts from the icon screen's own extras, which carry habitName, and adds the tapped icon's
	// URL under Icon. These are the two keys HabigoSetCustomActivity reads.
	final Bundle bundle = activity.getIntent().getExtras();
	bundle.putString("Icon", icoUrl);
	
	Intent i = new Intent(activity,HabigoSetCustomActivity.class);
	i.putExtras(bundle);
	activity.startActivity(i);
}
}
