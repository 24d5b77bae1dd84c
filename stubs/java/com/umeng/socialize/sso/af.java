// Stand-in for the obfuscated Umeng SSO handler af (sign-in service, not rebuilt): the stand-in starts no SSO
// activity, so there is no result to finish.
package com.umeng.socialize.sso;

import android.content.Intent;

public class af {

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
