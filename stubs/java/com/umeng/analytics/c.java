// Plain stand-in for an obfuscated Umeng analytics set-up call (c.d(Context), made on the splash screen): does nothing.
package com.umeng.analytics;

import android.content.Context;

public class c {

	public static void d(Context context) {
	}
}
