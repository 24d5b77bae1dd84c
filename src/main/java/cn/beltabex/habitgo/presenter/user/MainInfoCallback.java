/*
 * Typed callback for the main info query. A non-null parsed UserInfo4Parse goes to the presenter's
 * service for storing, and a null result is ignored.
 */
package cn.beltabex.habitgo.presenter.user;

import cn.beltabex.habitgo.bean.parse.UserInfo4Parse;
import cn.beltabex.habitgo.utils.common.TypedCallBack;

class MainInfoCallback extends TypedCallBack<UserInfo4Parse> {
	final MainPresenter presenter;

	MainInfoCallback(MainPresenter mainPresenter) {
		this.presenter = mainPresenter;
		
	}

	@Override
	public void onSuccess(UserInfo4Parse info) {
		
		if (info != null ) {
			presenter.service.handleUserInfo(info);
		}
	}
}
