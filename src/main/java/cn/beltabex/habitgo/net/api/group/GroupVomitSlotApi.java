package cn.beltabex.habitgo.net.api.group;

/**
 * 查看吐槽记录
 */
public class GroupVomitSlotApi {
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
    /**
     * 俱乐部排序时间
     */
    public static final String orderByCreateTimeKey = "orderByCreateTime";
    /**
     * 创建时间
     */
    public static final String createTimeKey = "createTime";
    /**
     * 最后时间
     */
    public static final String lastTimeKey = "lastTime";

}
