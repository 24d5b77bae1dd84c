package cn.beltabex.habitgo.net.api;

/**
 * 公共常量
 */
public class BaseApi {
    /**
     * 默认网络BaseUrl（系统属性 habitgo.baseUrl 可改指别处，如本机的服务端替身）
     */
    public static final String baseUrl = System.getProperty("habitgo.baseUrl", "http://203.0.113.10:8081");
    /**
     * 俱乐部ID
     */
    public static final String habitGroupIdKey = "habitGroupId";
    /**
     * 页码
     */
    public static final String pageNumKey = "pageNum";
    /**
     * 页数
     */
    public static final String pageSizeKey = "pageSize";
    /**
     * 用户ID
     */
    public static final String userIdKey = "userId";
    /**
     * 用户习惯ID
     */
    public static final String userHabitIdKey = "userHabitId";
}
