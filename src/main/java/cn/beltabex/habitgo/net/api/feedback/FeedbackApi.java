package cn.beltabex.habitgo.net.api.feedback;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 反馈
 */
public class FeedbackApi extends BaseApi{

    /**
     * 反馈
     */
    public static final String feedbackAddPath = "/habitgo/interfaces/sys/feedback/add.json";
    /**
     * 内容
     */
    public static final String contentKey = "content";
}
