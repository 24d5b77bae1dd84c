/*
 * Switches the PaswordEditText to plain-text display only if its mIsPress flag is still set when
 * this runs; otherwise it does nothing.
 */
package cn.beltabex.habitgo.view;

import android.text.method.HideReturnsTransformationMethod;

/**
 * 长按后仍按着时显示明文密码，松开时 PaswordEditText 恢复成小黑点。
 */
class PasswordRevealRunnable implements Runnable {

	final PaswordEditText editText;

	PasswordRevealRunnable(PaswordEditText editText) {
		this.editText = editText;
	}

	@Override
	public void run() {
		if (editText.mIsPress) {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}
	}
}
