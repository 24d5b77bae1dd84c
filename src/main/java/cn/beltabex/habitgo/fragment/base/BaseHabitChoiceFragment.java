/*
 * Base for fragments hosted by HabitAddActivity. onAttach keeps the host, cast to that type.
 * onCreateView runs the subclass steps in a fixed order, initData, inflateView, setListeners and
 * then loadData, and returns rootView.
 */
package cn.beltabex.habitgo.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.act.habigo.HabitAddActivity;

public abstract class BaseHabitChoiceFragment extends Fragment{
    protected static final String TAG = "BaseHabitChoiceFragment";
    public HabitAddActivity habitActivity;
    protected View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a HabitAddActivity.
        habitActivity = (HabitAddActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initData(savedInstanceState);
        inflateView(inflater, container);
        setListeners();
        loadData();
        // inflateView must set rootView. If it does not, this only logs and returns null.
        if (rootView == null) {
            Log.e(TAG, "the rootView is null");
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
}
