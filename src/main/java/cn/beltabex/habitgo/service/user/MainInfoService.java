/*
 * Queries the main info endpoint and, once a parsed result arrives, copies its honor, avatar URL,
 * gold bean count, name and pet id into preferences. handleResult only starts the request; the
 * storing happens when the caller's callback passes the parsed object to handleUserInfo.
 */
package cn.beltabex.habitgo.service.user;

import cn.beltabex.habitgo.bean.parse.UserInfo4Parse;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;
import cn.beltabex.habitgo.gloable.GloabApplication;
import cn.beltabex.habitgo.service.ParseCallback;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.TypedCallBack;

public class MainInfoService implements ParseCallback{

	private GloabApplication application = GloabApplication.getApplication();
	private int goldBeanValue;
	@Override
	public <T> void handleResult(TypedCallBack<T> callBack) {
		
		// Sends no form parameters and uses the application context for the request.
		HttpRequestHelper.postForParsed("/habitgo/interfaces/main/info/query.json", null, application ,callBack);
	}
	
	@Override
	public void handleUserInfo(UserInfo4Parse info) {
		
		// getUserInfo and getUserPetInfo must both return non-null objects, or this method throws
		// a NullPointerException.
		UserInfo userInfo = info.getUserInfo();
		String honor = userInfo.getHonor();
		PreferenceStore.saveString(application, "user_info", "userHonor", honor);
		String userAvatarUrl = userInfo.getUserAvatar();
		PreferenceStore.setHeadUrl(userAvatarUrl, application);
		// The value is also kept in a field, which holds the last value this instance handled.
		goldBeanValue = info.getGoldBeanValue();
		PreferenceStore.setGoldBeanValue(goldBeanValue, application );
		String name = userInfo.getMyName();
		PreferenceStore.saveString(application, "user_info", "userName", name);
		Integer petId = info.getUserPetInfo().getPetId();
		PreferenceStore.setPetTypeId(application,petId);
	}
}
