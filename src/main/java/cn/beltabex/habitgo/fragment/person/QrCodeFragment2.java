/*
 * Inflates a screen inside SystemSetActivity whose only active control is the back text, which
 * hands control back to the activity's system settings view through showSystemSet.
 */
package cn.beltabex.habitgo.fragment.person;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.person.SystemSetActivity;

public class QrCodeFragment2 extends Fragment implements View.OnClickListener {

	private View rootView2;

	private SystemSetActivity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The host must be a SystemSetActivity, or this cast throws a ClassCastException.
		activity =(SystemSetActivity) getActivity();
		rootView2 = inflater.inflate(R.layout.fragment_erweima_system_set,
				container, false);
		initPlaceholder();
		bindClickListeners();

		return rootView2; 
	}

	private void initPlaceholder() {

	}

	private void bindClickListeners() {
		// Needs rootView2 already inflated, as onCreateView ensures by calling this after
		// inflating.
		rootView2.findViewById(R.id.tv_back_erweima).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back_erweima:
			//隐藏,再次进行变化显示二维码
			activity.showSystemSet();
			break;

		default:
			break;
		}
	}

}
