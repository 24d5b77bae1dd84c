package cn.beltabex.habitgo.net.api;

/**
 * 通知模块
 */
public class NoticeApi extends BaseApi{

    /**
     * 用户通知
     */
    public static final String noticePath = "/habitgo/interfaces/user/notice.json";
    /**
     * 通知类型
     */
    public static final String noticeTypeKey = "noticeType";
    /**
     * 俱乐部ID
     */
    public static final String habitGroupIdParam = "habitGroupId";
}
