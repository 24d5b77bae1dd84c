/*
 * Positive button handler for the update dialog: a tap starts PersonSetFragment.downloadApk with
 * the SysVersion captured when the dialog was built.
 */
package cn.beltabex.habitgo.fragment.person;

import android.content.DialogInterface;

import cn.beltabex.habitgo.bean.sys.SysVersion;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private final SysVersion version;
	private final PersonSetFragment owner;

	UpdateConfirmListener(PersonSetFragment owner, SysVersion version) {
		this.owner = owner;
		this.version = version;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("立即更新");
		owner.downloadApk(version);
	}
}
