/*
 * Holds parameter names and relative endpoint paths for club features: member news, complaint
 * posts, club friends, invitations, member requests and joining. By extending BaseApi, shared keys
 * such as habitGroupIdKey and pageSizeKey can also be reached through GroupApi.
 */
package cn.beltabex.habitgo.net.api.group;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 俱乐部模块
 */
public class GroupApi extends BaseApi{

    /**
     * 加入类型
     */
    public static final String joinTypeKey = "joinType";
    /**
     * 成员ID
     */
    public static final String groupMemberIdKey = "groupMemberId";
    /**
     * 内容
     */
    public static final String contentKey = "content";
    /**
     * 好友ID
     */
    public static final String friendIdKey = "friendId";
    /**
     * 邀请消息
     */
    public static final String invitMsgKey = "invitMsg";

    /**
     * Member news query path, relative like the other paths.
     */
    public static final String memberNewsQueryPath = "/habitgo/interfaces/social/member/news/query.json";

    /**
     * 吐槽发送
     */
    public static final String vomitSlotSendPath = "/habitgo/interfaces/social/vomit/slot/send.json";

    /**
     * 俱乐部好友查询
     */
    public static final String groupFriendQueryPath = "/habitgo/interfaces/social/group/friend/query.json";

    /**
     * 好友邀请
     */
    public static final String habitGroupInvitePath = "/habitgo/interfaces/social/habit/group/invit.json";

    /**
     * 成员请求
     */
    public static final String groupMemberQueryPath = "/habitgo/interfaces/social/group/member/query.json";
    /**
     * 加入请求
     */
    public static final String habitGroupJoinPath = "/habitgo/interfaces/social/habit/group/join.json";

}
