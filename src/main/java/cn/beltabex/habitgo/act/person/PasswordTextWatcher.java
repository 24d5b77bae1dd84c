/*
 * Checks the password change fields on every text change and writes the first failing rule into
 * the activity's reminder text. The checks run in order: the old password is empty, the old
 * password does not equal originalPassword, the new password is empty, then the confirmation does
 * not match. Only when every check passes does it set passwordChangeEnabled.
 */
package cn.beltabex.habitgo.act.person;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码监听器
 */
class PasswordTextWatcher implements TextWatcher {
    final SetPersonMsgActivity activity;

    PasswordTextWatcher(SetPersonMsgActivity setPersonMsgActivity) {
        activity = setPersonMsgActivity;
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }


    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }


    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The reminder is made visible on any edit, even before a message is chosen.
        activity.remindPasswordText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(activity.getTrimmedText(activity.oldPasswordEdit))) {
            activity.remindPasswordText.setText("请输入原始密码");
        } else if (!TextUtils.equals(activity.originalPassword,
                activity.getTrimmedText(activity.oldPasswordEdit))) {
            activity.remindPasswordText.setText("原始密码输入错误");
        } else if (TextUtils.isEmpty(activity.getTrimmedText(activity.newPasswordEdit))) {
            activity.remindPasswordText.setText("新密码不能为空");
        } else if (!TextUtils.equals(activity.getTrimmedText(activity.confirmPasswordEdit),
                activity.getTrimmedText(activity.newPasswordEdit))) {
            activity.remindPasswordText.setText("俩次输入的密码不一致");
        }else{
            activity.remindPasswordText.setText("设置成功，密码将被修改，点我取消更改");
            // The flag is only set here; none of the failing branches clear it.
            activity.passwordChangeEnabled = true;
        }
    }
}
