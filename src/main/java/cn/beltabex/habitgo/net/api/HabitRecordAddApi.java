package cn.beltabex.habitgo.net.api;

/**
 * 添加习惯记录
 */
public class HabitRecordAddApi extends BaseApi{

    /**
     * 添加习惯记录
     */
    public static final String habitRecordAddPath = "/habitgo/interfaces/user/habit/record/add.json";
    /**
     * 用户习惯ID
     */
    public static final String userHabitIdParam = "userHabitId";
    /**
     * 备注
     */
    public static final String notesKey = "notes";
    /**
     * 图片资源File
     */
    public static final String pictureUrlFileKey = "pictureUrlFile";

}
