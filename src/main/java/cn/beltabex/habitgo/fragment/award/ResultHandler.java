/*
 * Performs ResultFragment's delayed reveal. It treats every message the same, stopping the
 * background frames and then showing the hidden views.
 */
package cn.beltabex.habitgo.fragment.award;

import android.os.Handler;
import android.os.Message;

class ResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        ResultFragment.bgAnimation.stop();
        ResultFragment.revealViews();
    }
}
