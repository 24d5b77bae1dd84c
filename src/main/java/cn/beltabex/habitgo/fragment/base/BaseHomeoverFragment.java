package cn.beltabex.habitgo.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.beltabex.habitgo.act.base.BaseHomeoverActivity;

/**
 * Base for fragments hosted by HomeoverActivity or HomeModuleActivity. Each subclass builds its
 * own view in onCreateView.
 */
public abstract class BaseHomeoverFragment extends Fragment{

    protected String title;
    protected View rootView;
    public BaseHomeoverActivity homeoverActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseHomeoverActivity, or this cast throws.
        homeoverActivity  = (BaseHomeoverActivity) getActivity();
    }
    protected void openActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
