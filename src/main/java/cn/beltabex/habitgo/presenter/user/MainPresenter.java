/*
 * Loads user info by asking a MainInfoService to run the query with a MainInfoCallback bound to
 * this presenter. The parsed result therefore comes back to that same service's handleUserInfo.
 */
package cn.beltabex.habitgo.presenter.user;

import cn.beltabex.habitgo.act.base2.ViewMarker;
import cn.beltabex.habitgo.presenter.UserPresenter;
import cn.beltabex.habitgo.service.ParseCallback;
import cn.beltabex.habitgo.service.user.MainInfoService;

public class MainPresenter implements UserPresenter {

	private ViewMarker view;
	ParseCallback service;

	public MainPresenter(ViewMarker viewMarker) {
		this.view = viewMarker;
		service = new MainInfoService();
	}
	
	@Override
	public void loadUserInfo() {
		
		service.handleResult(new MainInfoCallback(this ));
	}

}
