/*
 * Hides HabitGouHomeFragment's bean image when the bean bounce animation ends, so the image is
 * visible only while the animation plays.
 */
package cn.beltabex.habitgo.fragment.home;

import android.view.View;
import android.view.animation.Animation;

import cn.beltabex.habitgo.anim.AnimationListenerAdapter;

class BounceAnimationListener extends AnimationListenerAdapter {
    final HabitGouHomeFragment host;

    BounceAnimationListener(HabitGouHomeFragment fragment) {
        host = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        host.beanAnimView.setVisibility(View.GONE);
    }
}
