/*
 * Gives each welcome page a shared rootView slot and a reference to its WelcomeActivity host, set
 * as soon as the fragment attaches.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.beltabex.habitgo.act.welcome.WelcomeActivity;

public class BaseFragment extends Fragment {
	protected View rootView;
	protected WelcomeActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws if the host is not a WelcomeActivity; subclasses test activity for null
		// to tell whether attach has happened.
		this.activity = (WelcomeActivity) getActivity();
	}

}
