// Plain stand-in for an obfuscated Umeng analytics switch (a.a(boolean), set at start): does nothing.
package com.umeng.analytics;

public class a {

	public static void a(boolean enabled) {
	}
}
