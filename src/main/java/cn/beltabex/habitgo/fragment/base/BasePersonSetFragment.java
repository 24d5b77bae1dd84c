/*
 * Uses the same template as the habit choice base, but for PersonSetActivity hosts: onCreateView
 * runs initData, inflateView, setListeners and loadData in that order. Subclasses must also supply
 * onClick, and goBack delegates to the host's back handling.
 */
package cn.beltabex.habitgo.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.act.person.PersonSetActivity;

public abstract class BasePersonSetFragment extends Fragment implements View.OnClickListener{
    private static final String TAG = "PersonSetFragment";
    public PersonSetActivity personSetActivity;
    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a PersonSetActivity.
        personSetActivity = (PersonSetActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(savedInstanceState);
        inflateView(inflater, container);
        setListeners();
        loadData();
        // When no rootView was set, the error is logged and the host activity is finished as well.
        if (rootView == null) {
            Log.e(TAG, "the rootView is null");
            personSetActivity.finish();
        }
        return rootView;
    }

    protected abstract void inflateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void setListeners();

    /**
     * called after the views are inflated and the listeners are set
     */
    protected void loadData() {
    }

    protected abstract void initData(Bundle savedInstanceState);
    protected void goBack(){
        personSetActivity.onBackPressed();
    }
}
