/*
 * Fills BasePersonSetFragment's hooks for a help screen: no argument data is read, inflateView
 * stores the layout in the inherited rootView, and setListeners wires the back text to goBack.
 */
package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;

public class PersonSetHelpFragment extends BasePersonSetFragment implements
		View.OnClickListener {

	@Override
	protected void initData(Bundle arguments) {

	}

	@Override
	protected void inflateView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(R.layout.fragment_person_set_help,
				container, false);

	}

	@Override
	protected void setListeners() {

		// Relies on inflateView having already set rootView.
		rootView.findViewById(R.id.tv_back_person_set_help)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_person_set_help:
			goBack();
			break;
		}
	}

}
