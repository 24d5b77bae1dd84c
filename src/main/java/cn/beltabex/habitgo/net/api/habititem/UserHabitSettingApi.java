package cn.beltabex.habitgo.net.api.habititem;

/**
 * 开启公开接口
 */
public class UserHabitSettingApi {
    /**
     * 开启公开接口
     */
    public static final String habitPublicPath = "/habitgo/interfaces/social/habit/public.json";
    /**
     * 契约模块更改
     */
    public static final String agreementUpdatePath = "/habitgo/interfaces/user/agree/update.json";
    /**
     * 退出俱乐部
     */
    public static final String groupExitPath = "/habitgo/interfaces/social/habit/group/exit.json";


    /**
     * 家长契约
     */
    public static final String agreementDeletePath = "/habitgo/interfaces/user/agree/delete.json";
    /**
     * ID
     */
    public static final String idKey = "id";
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
     * 用户习惯ID
     */
    public static final String userHabitIdKey = "userHabitId";

    /**
     * 是否公开
     */
    public static final String isPublicKey = "isPublic";
    /**
     * 契约ID
     */
    public static final String agreementIdKey = "agreementId";

}
