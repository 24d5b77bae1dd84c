/*
 * Checks account strings against a mainland phone pattern, whose second digit must be 3-9, and an
 * email pattern; null never matches.
 */
package cn.beltabex.habitgo.utils;

import java.util.regex.Pattern;

/**
 * 账号格式校验
 */
public class ValidateUtils {

	// 大陆手机号：1 开头的 11 位数字
	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern EMAIL = Pattern
			.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	public static boolean isPhone(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}
}
