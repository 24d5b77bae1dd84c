/*
 * Login callback for HabitChoiceFragment. It repeats the habit type request after a successful
 * login and does nothing when login fails.
 */
package cn.beltabex.habitgo.fragment.habitchoice;

import cn.beltabex.habitgo.utils.common.LoginRequest;

class LoginCheckListener implements LoginRequest.LoginCallback {
    final HabitChoiceFragment choiceFragment;

    LoginCheckListener(HabitChoiceFragment choiceFragment) {
        this.choiceFragment = choiceFragment;
    }

    @Override
    public void onLoginResult(boolean success) {
        if (success) {
            choiceFragment.requestHabitTypes();
        }
    }
}
