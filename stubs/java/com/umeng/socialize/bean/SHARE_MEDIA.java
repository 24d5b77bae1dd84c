// Stand-in for the Umeng social platform enum (sign-in/share service, not rebuilt): the platforms the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN
}
