package cn.beltabex.habitgo.net.api.social;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 社交 好友模块
 */
public class FriendApi extends BaseApi{

    /**
     * 申请好友
     */
    public static final String addFriendApplyPath = "/habitgo/interfaces/social/add/friend/apply.json";
    /**
     * 好友ID
     */
    public static final String friendIdKey = "friendId";
    /**
     * 我的好友检索
     */
    public static final String friendSearchPath = "/habitgo/interfaces/social/friend/search.json";
    /**
     * 输入信息
     */
    public static final String inputSearchKey = "inputSearch";
    /**
     * 通知设置信息获取
     */
    public static final String infoQueryPath = "/habitgo/interfaces/social/infometion/query.json";
    /**
     * 获取礼物盒
     */
    public static final String giftboxQueryPath = "/habitgo/interfaces/user/giftbox/query.json";
    /**
     * 通知类型
     */
    public static final String infoStatusKey = "infoStatus";
    /**
     * 通知信息接收
     */
    public static final String infoReceivePath = "/habitgo/interfaces/social/Infometion/receive.json";
    /**
     * 通知设置类别
     */
    public static final String infoTypeKey = "infoType";
    /**
     * ID
     */
    public static final String idKey = "id";
    /**
     * 好友请求
     */
    public static final String friendQueryPath = "/habitgo/interfaces/social/friend/query.json";
}
