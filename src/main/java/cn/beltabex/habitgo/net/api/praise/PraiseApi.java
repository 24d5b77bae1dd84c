package cn.beltabex.habitgo.net.api.praise;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 打赏 礼物盒模块
 */
public class PraiseApi extends BaseApi{

    /**
     * 好友打赏
     */
    public static final String praisePath = "/habitgo/interfaces/social/habit/praise.json";
    /**
     * 获取打赏记录
     */
    public static final String praiseRecordQueryPath = "/habitgo/interfaces/user/habit/record/parise/query.json";
    /**
     * 系统消息
     */
    public static final String sysNoticesQueryPath = "/habitgo/interfaces/social/sys/notices/query.json";
    /**
     * 获取礼物盒
     */
    public static final String giftboxQueryPath = "/habitgo/interfaces/social/giftbox/query.json";
    /**
     * 赠送礼物盒
     */
    public static final String giftboxGivePath = "/habitgo/interfaces/social/giftbox/give.json";
    /**
     * 打开礼物盒
     */
    public static final String giftboxOpenPath = "/habitgo/interfaces/user/giftbox/open.json";
    /**
     * 用户礼物盒ID
     */
    public static final String userGiftBoxIdKey = "userGiftBoxId";
    /**
     * 礼物盒ID
     */
    public static final String giftBoxIdKey = "giftBoxId";
    /**
     * 描述
     */
    public static final String descriptionKey = "description";
    /**
     * 好友ID
     */
    public static final String friendIdKey = "friendId";
    /**
     * 打赏用户ID
     */
    public static final String praiseUserIdKey = "praiseUserId";
    /**
     * 被打赏用户ID
     */
    public static final String byPraiseUserIdKey = "byPraiseUserId";
    /**
     * 习惯记录ID
     */
    public static final String habitRecordIdKey = "habitRecordId";
    /**
     * 打赏信息
     */
    public static final String praiseMsgKey = "praiseMsg";
}
