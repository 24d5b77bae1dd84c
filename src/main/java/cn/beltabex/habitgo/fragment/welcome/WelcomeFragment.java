/*
 * Plays the welcome page's entrance sequence and leads to login. Each time the page becomes
 * visible, childImage bounces in; its end listener flips in dadImage, whose end listener zooms in
 * beginButton, whose end listener starts the ripple and sets ready. Button taps before ready do
 * nothing; after that they open LoginActivity and finish the host activity. rootView and activity
 * are inherited from BaseFragment.
 */
package cn.beltabex.habitgo.fragment.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.view.RippleBackground;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class WelcomeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView childImage;        //图片，小孩
    private ImageView dadImage;
    private TextView beginButton;        //开始按钮
    RippleBackground rippleBackground;
    /**
     * False until the whole animation chain has finished; once true, it is never reset in this
     * class.
     */
    boolean ready;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_welcome_4, container, false);
        bindViews();
        beginButton.setOnClickListener(this);
        return rootView;
    }

    private void bindViews() {
        childImage = (ImageView) rootView.findViewById(R.id.iv_child_welcome);
        dadImage = (ImageView) rootView.findViewById(R.id.iv_dad_welcome);
        rippleBackground = (RippleBackground) rootView.findViewById(R.id.content);
        beginButton = (TextView) rootView.findViewById(R.id.tv_begain_welcome);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_begain_welcome:
                if (ready) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skipped while the inherited activity field is null; each later switch to visible replays
        // the whole chain from the child animation.
        if (isVisibleToUser && activity != null) {
            playChildAnimation();
        }
    }

    private void playChildAnimation() {
        YoYo.with(Techniques.BounceInLeft)
                .duration(1200)
                .withListener(new ChildAnimEndListener(this))
                .playOn(childImage);
    }

    final void playDadAnimation() {
        dadImage.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FlipInX)
                .duration(1200)
                .withListener(new DadAnimEndListener(this))
                .playOn(dadImage);
    }

    final void playButtonAnimation() {
        beginButton.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.ZoomInUp)
                .withListener(new ButtonAnimEndListener(this))
                .playOn(beginButton);
    }
}
