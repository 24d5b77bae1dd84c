/*
 * Handles the result of the re-login started for an AwardCostBenFragment exchange. On success it
 * calls requestExchange again; on failure it shows a toast, opens LoginActivity and finishes the
 * host activity.
 */
package cn.beltabex.habitgo.fragment.award;

import android.content.Intent;

import cn.beltabex.habitgo.act.login.LoginActivity;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.LoginRequest;

/**
 * 登陆处理回调
 */
class GiftAccountCheckListener implements LoginRequest.LoginCallback {

	final AwardCostBenFragment host;

	GiftAccountCheckListener(AwardCostBenFragment awardCostBenFragment) {
		host = awardCostBenFragment;
	}

	@Override
	public void onLoginResult(boolean loginSuccess) {
		if (loginSuccess) {
			// 重新登陆，再次兑换
			host.requestExchange();
		} else {
			ToastUtils.showToast(host.activity, "对不起账户信息获取失败，请重新登陆");
			host.startActivity(new Intent(host.activity, LoginActivity.class));
			host.activity.finish();
		}
	}

}
