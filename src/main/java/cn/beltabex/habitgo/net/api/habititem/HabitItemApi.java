package cn.beltabex.habitgo.net.api.habititem;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 添加习惯模块数据
 */
public class HabitItemApi extends BaseApi{

    /**
     * 添加习惯模块数据上传
     */
    public static final String habitItemAddPath = "/habitgo/interfaces/user/habit/item/add.json";
    /**
     * 热门习惯列表
     */
    public static final String hotHabitQueryPath = "/habitgo/interfaces/habit/hot/query.json";
    /**
     * 习惯Id json
     */
    public static final String habitParamKey = "habitParam";
    /**
     * 自定义习惯
     */
    public static final String customHabitItemPath = "/habitgo/interfaces/user/habit/item/custom.json";
    /**
     * 习惯名称
     */
    public static final String habitNameKey = "habitName";
    /**
     * 周期天数
     */
    public static final String howDaysKey = "howDays";
    /**
     * 是否闹钟
     */
    public static final String isAlarmClockKey = "isAlarmClock";
    /**
     * 闹钟时间
     */
    public static final String alarmClockTimeKey = "alarmClockTime";
    /**
     * 是否盖章
     */
    public static final String isStampKey = "isStamp";
    /**
     * 图标
     */
    public static final String iconKey = "Icon";
    /**
     * 用户习惯数量
     */
    public static final String hostItemSizeKey = "hostItemSize";
    /**
     * 路径名称
     */
    public static final String filePathNameKey = "filePathName";

}
