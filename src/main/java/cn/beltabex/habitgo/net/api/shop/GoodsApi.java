package cn.beltabex.habitgo.net.api.shop;

import cn.beltabex.habitgo.net.api.BaseApi;

/**
 * 产品接口
 */
public class GoodsApi extends BaseApi{

    /**
     * 获取商品列表
     */
    public static final String goodsQueryPath = "/habitgo/interfaces/biz/goods/query.json";
    /**
     * 商品兑换
     */
    public static final String goodsExchangePath = "/habitgo/interfaces/biz/goods/exchange.json";
    /**
     * 商品消费记录
     */
    public static final String consumeHistoryQueryPath = "/habitgo/interfaces/biz/consump/his/query.json";
    /**
     * 抽奖奖励
     */
    public static final String luckQueryPath = "/habitgo/interfaces/user/luck/query.json";
    /**
     * 抽奖
     */
    public static final String lotteryPath = "/habitgo/interfaces/user/lottery.json";
    /**
     * luck ID
     */
    public static final String luckDrawIdKey = "luckDrawId";
    /**
     * 商品名称
     */
    public static final String goodsNameKey = "goodsName";
    /**
     * 使用的金豆
     */
    public static final String goldBeanKey = "goldBean";
    /**
     * 商品类型
     */
    public static final String goodsTypeKey = "goodsType";
    /**
     * 方式
     */
    public static final String wayKey = "way";
    /**
     * 好友ID
     */
    public static final String friendIdKey = "friendId";
    /**
     * 商品描述
     */
    public static final String descriptionKey = "description";
}
