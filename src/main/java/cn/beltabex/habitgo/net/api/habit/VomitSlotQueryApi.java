package cn.beltabex.habitgo.net.api.habit;

/**
 * 查看吐槽记录
 */
public class VomitSlotQueryApi {

    /**
     * 查看吐槽记录
     */
    public static final String vomitSlotQueryPath = "/habitgo/interfaces/social/vomit/slot/query.json";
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
}
