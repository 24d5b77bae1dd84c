/*
 * Contract for a presenter that starts loading the current user's information.
 */
package cn.beltabex.habitgo.presenter;

public interface UserPresenter {

	void loadUserInfo();
}
