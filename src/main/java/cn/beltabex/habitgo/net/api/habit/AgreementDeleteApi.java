package cn.beltabex.habitgo.net.api.habit;

/**
 * 契约详情接口
 */
public class AgreementDeleteApi {
    /**
     * 家长契约
     */
    public static final String agreementDeletePath = "/habitgo/interfaces/user/agree/delete.json";
    /**
     * 契约模块ID
     */
    public static final String agreementIdKey = "agreementId";

}
