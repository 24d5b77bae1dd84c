/*
 * Holds request parameter names for account, login and profile fields, plus short numeric string
 * values. None of this is tied to a single endpoint; it is shared wherever these fields are sent
 * or read.
 */
package cn.beltabex.habitgo.net.api;

/**
 * 通用常量
 *
 */
public class LoginParams {
    /**
     * 用户昵称
     */
    public static final String myNameKey = "myName";
    /**
     * 用户密码
     */
    public static final String passwordKey = "password";
    /**
     * 用户账号
     */
    public static final String accountKey = "account";
    /**
     * 操作
     */
    public static final String operationKey = "operation";
    /**
     * 来源账号
     */
    public static final String sourceAccountKey = "sourceAccount";
    /**
     * 平台
     */
    public static final String platformKey = "platform";
    /**
     * 状态
     */
    public static final String statusKey = "status";
    /**
     * 号码
     */
    public static final String phoneKey = "phone";
    /**
     * 性别
     */
    public static final String sexKey = "sex";
    /**
     * 生日
     */
    public static final String birthdayKey = "birthday";
    /**
     * 返回码
     */
    public static final String codeKey = "code";
    /**
     * Key under which user data is read or sent.
     */
    public static final String userInfoKey = "userInfo";

    /**
     * Plain numeric string values sent as parameter values.
     */
    public static final String valueOne = "1";
    public static final String valueTwo = "2";
    public static final String valueThree = "3";
    public static final String valueFour = "4";
    /**
     * Holds the same string as valueTwo, so equals() cannot tell the two apart.
     */
    public static final String valueTwoAlt = "2";
}
