package cn.beltabex.habitgo.net.api.user;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 用户信息
 */
public class UserUpdateApi extends BaseApi{

    /**
     * 用户信息修改
     */
    public static final String userUpdatePath = "/habitgo/interfaces/user/update.json";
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
     * user头像
     */
    public static final String userAvatarFileKey = "userAvatarFile";
    /**
     * 生日
     */
    public static final String birthdayKey = "birthday";
    /**
     * 性别
     */
    public static final String sexKey = "sex";
}
