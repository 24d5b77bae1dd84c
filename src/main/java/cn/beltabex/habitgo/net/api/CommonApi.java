package cn.beltabex.habitgo.net.api;

/**
 * 登录 通用模块
 */
public class CommonApi {
    /**
     * 网络BaseUrl
     */
    public static final String baseUrl = BaseApi.baseUrl;
    /**
     * 登录
     */
    public static final String loginPath = "/habitgo/interfaces/user/login.json";
    /**
     * 注册
     */
    public static final String registerPath = "/habitgo/interfaces/user/register.json";
    /**
     * 获取头像
     */
    public static final String iconQueryPath = "/habitgo/interfaces/common/icon/query.json";
    /**
     * 根据地址下载
     */
    public static final String downloadWithNamePath = baseUrl + "/habitgo/interfaces/common/down?filePathName=";
    /**
     * 根据地址下载
     */
    public static final String downloadPath = baseUrl + "/habitgo/interfaces/common/down";
    /**
     * 路径名称
     */
    public static final String filePathNameKey = "filePathName";
    /**
     * 获取首页信息接口
     */
    public static final String mainInfoQueryPath = "/habitgo/interfaces/main/info/query.json";
    /**
     * 查看用户习惯信息
     */
    public static final String userHabitSelectPath = "/habitgo/interfaces/habit/user/select.json";
    /**
     * 退出登陆
     */
    public static final String logoutPath = "/habitgo/interfaces/user/logout.json";
    /**
     * 页数
     */
    public static final String pageSizeKey = "pageSize";
    /**
     * 版本升级检查
     */
    public static final String versionQueryPath = "/habitgo/interfaces/sys/version/query.json";
    /**
     * 来源平台
     */
    public static final String platformKey = "platform";
}
