package cn.beltabex.habitgo.net.api.agreement;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 家长契约
 */
public class AgreementApi extends BaseApi{

    /**
     * 家长契约添加
     */
    public static final String agreementAddPath = "/habitgo/interfaces/user/agreement/add.json";
    /**
     * 标题
     */
    public static final String titleKey = "title";
    /**
     * 内容
     */
    public static final String contentKey = "content";
    /**
     * 契约日期
     */
    public static final String agreementTimeKey = "agreementTime";
    /**
     * 是否盖章
     */
    public static final String isStampKey = "isStamp";
}
