// Stand-in for the obfuscated Umeng social service factory e.a(descriptor) (sign-in/share service, not rebuilt).
package com.umeng.socialize.controller;

public class e {

	public static UMSocialService a(String descriptor) {
		return new UMSocialService();
	}
}
