package cn.beltabex.habitgo.net.api.habit;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 坚持打卡
 */
public class HabitRecordApi extends BaseApi{

    /**
     * 添加习惯记录
     */
    public static final String habitRecordAddPath = "/habitgo/interfaces/user/habit/record/add.json";
    /**
     * 获取习惯记录
     */
    public static final String habitRecordQueryPath = "/habitgo/interfaces/user/habit/record/query.json";
    /**
     * 用户习惯 ID
     */
    public static final String userHabitIdParam = "userHabitId";
    /**
     * 备注
     */
    public static final String notesKey = "notes";
    /**
     * 查询类型
     */
    public static final String selectTypeKey = "selectType";
    /**
     * 排序时间
     */
    public static final String orderByTimeKey = "orderByTime";
    /**
     * 图片资源
     */
    public static final String pictureUrlFileKey = "pictureUrlFile";
    /**
     * 删除习惯记录
     */
    public static final String habitRecordDeletePath = "/habitgo/interfaces/user/habit/record/del.json";
    /**
     * 习惯记录Id
     */
    public static final String habitRecordIdKey = "habitRecordId";
    /**
     * 习惯记录ids
     */
    public static final String habitRecordIdJsonKey = "habitRecordIdJson";

}
