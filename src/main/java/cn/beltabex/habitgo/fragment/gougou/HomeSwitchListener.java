/*
 * Applies public-switch changes from HomeSettingFragment. Each direction stores the flag in the
 * activity, updates the label and recolors the setting row: red for public, open_setting for
 * private.
 */
package cn.beltabex.habitgo.fragment.gougou;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.view.SlideSwitch;

class HomeSwitchListener implements SlideSwitch.SlideListener {
	
	/**主页设置碎片 **/
	final HomeSettingFragment owner;

	HomeSwitchListener(HomeSettingFragment homeSettingFragment) {
		owner = homeSettingFragment;
	}

	@Override
	public void onSwitchOn() {
		
		/**记住选择的公开**/
		owner.activity.setPublic(true);
		owner.openStatusText.setText("公开");
		owner.settingLayout.setBackgroundColor(owner.getResources().getColor(
				R.color.red));
	}

	@Override
	public void onSwitchOff() {
		
		/**记住选择的不公开**/
		owner.activity.setPublic(false);
		owner.settingLayout.setBackgroundColor(owner.getResources().getColor(
				R.color.open_setting));
		owner.openStatusText.setText("不公开");
	}

}
