// Stand-in for the config object of the Umeng social service, UMSocialService.c() (not rebuilt): p() closes the
// toast (nothing to close here), a(requestCode) finds no SSO handler because the stand-in starts no SSO.
package com.umeng.socialize.controller;

import com.umeng.socialize.sso.af;

public class ServiceConfig {

	public void p() {
	}

	public af a(int requestCode) {
		return null;
	}
}
