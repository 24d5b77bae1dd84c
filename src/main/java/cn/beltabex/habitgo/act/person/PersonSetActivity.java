/*
 * Shows the personal-settings pages as fragments in one container, one page at a time. onCreate
 * adds the main settings fragment. Every other page is built from its class the first time it is
 * opened, kept in its own field, and after that only shown or hidden. currentFragment tracks which
 * page is visible. switchTab maps a tab constant to its page. Back returns from any page to the
 * main one and refreshes its name display, and a second Back closes the activity.
 */
package cn.beltabex.habitgo.act.person;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.base.BasePersonSetFragment;
import cn.beltabex.habitgo.fragment.home.PersonHomeFragment;
import cn.beltabex.habitgo.fragment.person.ChangePasswordFragment;
import cn.beltabex.habitgo.fragment.person.FeedbackFragment;
import cn.beltabex.habitgo.fragment.person.PersonNameFragment;
import cn.beltabex.habitgo.fragment.person.PersonSetFragment;
import cn.beltabex.habitgo.fragment.person.PersonSetHelpFragment;
import cn.beltabex.habitgo.fragment.person.QrCodeFragment;
import cn.beltabex.habitgo.fragment.person.ShareFragment;

import com.umeng.socialize.controller.UMSocialService;

public class PersonSetActivity extends BaseActivity {

	/**
	 * These are the tab values passed to switchTab; each one selects a fragment field and the
	 * class used to build that fragment.
	 */
	public static final int TAB_MAIN = 0;
	public static final int TAB_NAME = 1;
	public static final int TAB_PASSWORD = 2;
	public static final int TAB_QR_CODE = 3;
	public static final int TAB_SHARE = 4;
	public static final int TAB_FEEDBACK = 5;
	public static final int TAB_HELP = 6;

	private UMSocialService shareService;
	private FragmentManager fragmentManager;
	private PersonSetFragment mainFragment;
	private PersonNameFragment nameFragment;
	private ChangePasswordFragment passwordFragment;
	private QrCodeFragment qrCodeFragment;
	private ShareFragment shareFragment;
	private FeedbackFragment feedbackFragment;
	private PersonSetHelpFragment helpFragment;
	/**
	 * The last page shown; addMainFragment sets it to the main fragment, every switch updates it,
	 * and the next switch hides it.
	 */
	private BasePersonSetFragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_set);
		// 获得SDK实例
		shareService = com.umeng.socialize.controller.e.a("com.umeng.share");
		shareService.c().p();
		addMainFragment();
	}

	@Override
	public void onBackPressed() {
		if (mainFragment.isVisible()) {
			finish();
		} else {
			// mainFragment is set in onCreate, so this only hides the current page and shows the
			// main one.
			switchFragment(mainFragment, PersonHomeFragment.class);
			mainFragment.getPresenter().showName();
		}
	}

	/**
	 * 添加主Fragment
	 */
	private void addMainFragment() {
		// The fragment manager is first fetched here, so switchFragment relies on this method
		// having run.
		fragmentManager = getSupportFragmentManager();
		mainFragment = new PersonSetFragment();
		currentFragment = mainFragment;
		fragmentManager.beginTransaction()
				.add(R.id.fl_contain_preson_set, mainFragment, mainFragment.getClass().getName())
				.commit();
	}

	/**
	 * 根据点击位置切换展示的具体Fragment
	 *
	 * @param flag 点击标识
	 */
	public void switchTab(int flag) {
		// Flags outside TAB_MAIN to TAB_HELP are ignored.
		switch (flag) {
			case TAB_MAIN:
				//若回至MainFragment
				switchFragment(mainFragment, PersonHomeFragment.class);
				break;
			case TAB_NAME:
				switchFragment(nameFragment, PersonNameFragment.class);
				break;
			case TAB_PASSWORD:
				switchFragment(passwordFragment, ChangePasswordFragment.class);
				break;
			case TAB_QR_CODE:
				switchFragment(qrCodeFragment, QrCodeFragment.class);
				break;
			case TAB_SHARE:
				//分享功能
				switchFragment(shareFragment, ShareFragment.class);
				break;
			case TAB_FEEDBACK:
				switchFragment(feedbackFragment, FeedbackFragment.class);
				break;
			case TAB_HELP:
				switchFragment(helpFragment, PersonSetHelpFragment.class);
				break;
			default:
				break;
		}
	}

	/**
	 * 切换打开的区域
	 */
	private <T> void switchFragment(BasePersonSetFragment fragment, Class<T> clazz) {
		// A null field means the page has never been opened. The page is then created through its
		// no-argument constructor, stored, and added under its class name while the current page
		// is hidden.
		if (fragment == null) {
			//若没有对应的fragment，则根据类新建一个
			try {
				fragment = (BasePersonSetFragment) clazz.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// Storing the new fragment sends later switches to this tab down the show branch, so a
			// second instance is not added.
			storeFragment(fragment);
			fragmentManager.beginTransaction()
					.add(R.id.fl_contain_preson_set, fragment, "" + clazz.getName())
					.hide(currentFragment)
					.commit();
		} else {
			//如果有值的话
			fragmentManager.beginTransaction()
					.hide(currentFragment)
					.show(fragment)
					.commit();
		}
		currentFragment = fragment;
	}

	/**
	 * 保存新建的Fragment到对应字段
	 */
	private void storeFragment(BasePersonSetFragment fragment) {
		// Only the six pages created on demand are stored here; the main fragment stays in
		// mainFragment from the start.
		if (fragment instanceof PersonNameFragment) {
			nameFragment = (PersonNameFragment) fragment;
		} else if (fragment instanceof ChangePasswordFragment) {
			passwordFragment = (ChangePasswordFragment) fragment;
		} else if (fragment instanceof QrCodeFragment) {
			qrCodeFragment = (QrCodeFragment) fragment;
		} else if (fragment instanceof ShareFragment) {
			shareFragment = (ShareFragment) fragment;
		} else if (fragment instanceof FeedbackFragment) {
			feedbackFragment = (FeedbackFragment) fragment;
		} else if (fragment instanceof PersonSetHelpFragment) {
			helpFragment = (PersonSetHelpFragment) fragment;
		}
	}

	/**
	 * Returns the service created in onCreate; it is null before onCreate runs.
	 */
	public UMSocialService getShareService() {
		return shareService;
	}

}
