/*
 * A settings screen with a settings fragment and a QR code fragment in one container, switched by
 * hiding one and showing the other. The QR fragment starts hidden. showQrCode brings the QR
 * fragment forward, and Back returns from it to the settings. Back on the settings opens
 * HomeModuleActivity with TYPE 0 and closes this screen. Activity results go to the share
 * service's handler before the default handling.
 */
package cn.beltabex.habitgo.act.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeModuleActivity;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.person.QrCodeFragment2;
import cn.beltabex.habitgo.fragment.person.SystemSetFragment;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.af;

/**
 * 设置页面
 */
public class SystemSetActivity extends BaseActivity{

	/**
	 * Flag values for showQrCode; they are instance constants, not static ones.
	 */
	public final int TAB_SYSTEM = 0;
	public final int TAB_QR = 1;
	private FragmentManager fragmentManager;
	private SystemSetFragment systemSetFragment;
	private QrCodeFragment2 qrCodeFragment;
	private UMSocialService shareService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_set);
		
		fragmentManager = getSupportFragmentManager();
		addFragments();
		// 获得SDK实例
        shareService = com.umeng.socialize.controller.e.a("com.umeng.share");
        shareService.c().p();
	}

	private void addFragments() {
		systemSetFragment = (SystemSetFragment) fragmentManager.findFragmentByTag("system_set");
		qrCodeFragment = (QrCodeFragment2) fragmentManager.findFragmentByTag("erweima");
		// The restored fragments are reused only when both tags were found; otherwise a new pair
		// is added.
		if (systemSetFragment != null && qrCodeFragment != null) {
			return;
		}
		systemSetFragment = new SystemSetFragment();
		qrCodeFragment = new QrCodeFragment2();
		
		fragmentManager.beginTransaction()
		.add(R.id.fl_contain_system_set, systemSetFragment, "system_set")
		.add(R.id.fl_contain_system_set, qrCodeFragment, "erweima")
		.hide(qrCodeFragment)
		.commit();
		
	}
	
	@Override
	public void onBackPressed() {
		if(systemSetFragment.isVisible()){
			openHomeModule();
		}else{
			showSystemSet();
		}
	}
	
	/**
	 * 隐藏二维码fragment，返回设置fragment
	 */
	public void showSystemSet(){
		// Does nothing unless the QR fragment is the one showing.
		if(systemSetFragment.isVisible() || !qrCodeFragment.isVisible()){
			return;
		}
		fragmentManager.beginTransaction()
		.hide(qrCodeFragment)
		.show(systemSetFragment)
		.commit();
	}
	
	
	/**
	 * 根据点击位置切换展示的具体Fragment
	 *
	 * @param flag 点击标识
	 */
	public void showQrCode(int flag) {
		// Only flag 0 (TAB_SYSTEM) makes the switch; any other value, including TAB_QR, does
		// nothing.
		switch (flag) {
		case TAB_SYSTEM:
			fragmentManager.beginTransaction()
				.hide(systemSetFragment)
				.show(qrCodeFragment)
				.commit();
			break;
		}
	}
	
	/**
	 * 打开HomeModuleActivity 并进入对应模块
	 */
	public void openHomeModule(){
		Intent intent = new Intent(this, HomeModuleActivity.class);
		intent.putExtra("TYPE", 0);
		startActivity(intent);
		finish();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        af ssoHandler = shareService.c()
                .a(resultCode);
        // If the lookup returns null, the superclass alone handles the result.
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**获取shareService的方法
     */
	public UMSocialService getShareService() {
		return shareService;
	}
	
	
}
