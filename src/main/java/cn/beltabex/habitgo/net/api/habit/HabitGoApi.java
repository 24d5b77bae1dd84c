package cn.beltabex.habitgo.net.api.habit;

/**
 * 坚持按钮策略
 */
public class HabitGoApi {


    /**
     * 坚持按钮策略
     */
    public static final String habitGoPath = "/habitgo/interfaces/user/habit/go.json";
    /**
     * 用户习惯ID
     */
    public static final String userHabitIdKey = "userHabitId";
    /**
     * 状态
     */
    public static final String statusKey = "status";
}
