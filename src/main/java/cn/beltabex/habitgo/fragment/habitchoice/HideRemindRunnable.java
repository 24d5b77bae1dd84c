/*
 * Posted with a delay by HabitChoiceFragment.onHiddenChanged; when it runs, it hides the reminder
 * text again.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import android.view.View;

class HideRemindRunnable implements Runnable {
    final HabitChoiceFragment choiceFragment;

    HideRemindRunnable(HabitChoiceFragment choiceFragment) {
        this.choiceFragment = choiceFragment;
    }

    @Override
    public void run() {
        choiceFragment.remindText.setVisibility(View.INVISIBLE);
    }
}
