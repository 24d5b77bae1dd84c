/*
 * Runs when the gift box shake animation ends. It passes the box from the latest successful open
 * to the activity, then shows the open button, count and box label that playShakeAnimation hid
 * when the shake began.
 */
package cn.beltabex.habitgo.fragment.friend;

import android.view.View;
import android.view.animation.Animation;

import cn.beltabex.habitgo.anim.AnimationListenerAdapter;

class GiftBoxAnimationListener extends AnimationListenerAdapter {
    final GiftBoxOpenFragment fragment;

    GiftBoxAnimationListener(GiftBoxOpenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.activity.selectGiftBox(fragment.giftBox);
        fragment.openButton.setVisibility(View.VISIBLE);
        fragment.countText.setVisibility(View.VISIBLE);
        fragment.boxText.setVisibility(View.VISIBLE);
    }
}
