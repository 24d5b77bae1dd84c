package cn.beltabex.habitgo.net.api.habit;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 获取习惯种类列表
 * 通用习惯列表
 */
public class UserHabitQueryApi extends BaseApi{

    /**
     * 获取习惯种类列表
     */
    public static final String habitQueryPath = "/habitgo/interfaces/user/habit/query.json";
    /**
     * 用户习惯ID
     */
    public static final String userHabitIdParam = "userHabitId";
    /**
     * 契约与模块状态
     */
    public static final String agreeStatusKey = "agreeStatus";
    /**
     * 页码
     */
    public static final String pageNumParam = "pageNum";
    /**
     * 页数
     */
    public static final String pageSizeParam = "pageSize";
    /**
     * 是否已选习惯
     */
    public static final String isSelectHabitsKey = "isSelectHabits";
    /**
     * 是否公开
     */
    public static final String isPublicKey = "isPublic";
    /**
     * 好友ID
     */
    public static final String friendIdKey = "friendId";

}
