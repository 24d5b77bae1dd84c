package cn.beltabex.habitgo.net.api;

/**
 * 系统消息
 */
public class PushApi extends BaseApi{

    /**
     * 系统消息
     */
    public static final String pushQueryPath = "/habitgo/interfaces/sys/push/query.json";

}
