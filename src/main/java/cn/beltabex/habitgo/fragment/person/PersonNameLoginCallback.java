/*
 * Login callback for FeedbackFragment. A successful login resends the feedback through
 * commitFeedback, and a failed one shows a toast and sends the user to the login screen through
 * the fragment's activity.
 */
package cn.beltabex.habitgo.fragment.person;

import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

class PersonNameLoginCallback implements LoginRequest.LoginCallback {
    final FeedbackFragment feedbackFragment;

    PersonNameLoginCallback(FeedbackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public void onLoginResult(boolean success) {
         if(success){
             feedbackFragment.commitFeedback();
         }else{
             ToastUtils.showToast(feedbackFragment.personSetActivity, "对不起账户信息获取失败，请重新登陆");
             feedbackFragment.personSetActivity.redirectToLogin();
         }
    }
}
