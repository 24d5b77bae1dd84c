/*
 * Maps server result code strings to user-facing messages through a private enum and answers
 * whether a code means success. checkSuccess combines both: any code other than the success code
 * shows a short Toast with the looked-up message. All lookups compare exact strings, so codes must
 * keep their six-digit zero-padded form.
 */
package cn.beltabex.habitgo.utils;

import android.content.Context;
import android.widget.Toast;

public class ResponseCodeUtils {

    /**
     * Each constant pairs a six-character code with a message. Lookups scan values() in
     * declaration order, so the first matching constant wins. Messages may repeat, as they do for
     * 001003 and 001016.
     */
    private enum ResultCode {
        SUCCESS("000000", "操作成功"),
        ER000003("000003", "系统繁忙"),
        ER000004("000004", "数据库异常"),
        ER000005("000005", "未知异常"),
        ER000006("000006", "输入参数格式错误"),
        ER000007("000007", "用户未登录"),
        ER000008("000008", "记录不存在"),
        ER000009("000009", "输入的必选参数不能为空"),
        ER000010("000010", "登录超时"),
        ER000011("000011", "没有操作权限"),
        ER000012("000012", "记录已存在"),
        // 以下为具体异常码
        ER001000("001000", "用户已注册"),
        ER001001("001001", "用户注册失败"),
        ER001002("001002", "用户不存在"),
        ER001003("001003", "用户图像上传失败"),
        ER001004("001004", "习惯项已添加"),
        ER001005("001005", "添加的习惯项不存在"),
        ER001006("001006", "宠物不存在"),
        ER001007("001007", "一天只能换一次宠物"),
        ER001008("001008", "习惯项不能重复打勾"),
        ER001009("001009", "习惯已添加"),
        ER001010("001010", "不能小于当前天数"),
        ER001011("001011", "奖品不存在"),
        ER001012("001012", "请求已发送"),
        ER001013("001013", "已经是好友"),
        ER001014("001014", "不能重复点赞"),
        ER001015("001015", "文件不存在"),
        ER001016("001016", "用户图像上传失败"),
        ER001017("001017", "约定习惯已过期"),
        ER001018("001018", "手机号码格式错误"),
        ER001019("001019", "豆子数量不够"),
        ER001020("001020", "短信发送失败"),
        ER001021("001021", "习惯最多只能培养8个"),
        ER001022("001022", "邮箱或者号码格式不正确"),
        ER001023("001023", "邮箱格式不正确"),
        ER001024("001024", "用户名或密码错误"),
        ER001025("001025", "用用户密码为空"),
        ER001026("001026", "图片上传失败"),
        ER001027("001027", "吐槽内容不能为空"),
        ER001028("001028", "用户不是习惯群成员"),
        ER001029("001029", "习惯群不存在"),
        ER001030("001030", "好友已邀请"),
        ER001031("001031", "好友已在当前群中"),
        ER001032("001032", "习惯群已解散"),
        ER001033("001033", "习惯群已过期"),
        ER001034("001034", "群状态不正确，退群失败"),
        ER001035("001035", "通知消息已操作"),
        ER001036("001036", "通知消息已过期"),
        ER001037("001037", "神秘礼盒不存在"),
        ER001038("001038", "好友不存在"),
        ER001039("001039", "对方不是你的好友"),
        ER001040("001040", "不能给自己赠送豆子"),
        ER001041("001041", "抽奖活动未开始"),
        ER001042("001042", "没有抽奖机会"),
        ER001043("001043", "该习惯已经在培养");

        private final String code;
        private final String msg;

        ResultCode(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 检查转换结果码，失败时弹框提示
     */
    public static boolean checkSuccess(String code, Context context) {
        // Starts true and turns false only when code differs from "000000". A null code also
        // differs, so it shows the fallback "未知错误" Toast and returns false.
        boolean isSuccess = true;
        if (!getSuccessCode().equals(code)) {
            // Runs for every code that is not the success code, so context must be usable for a
            // Toast whenever the call can fail.
            Toast.makeText(context, getMessageByCode(code), Toast.LENGTH_SHORT)
                    .show();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * 获取成功结果码
     */
    public static String getSuccessCode() {
        return ResultCode.SUCCESS.getCode();
    }

    /**
     * 检查是否成功 不进行弹框提示
     */
    public static boolean isSuccess(String code) {
        // Returns false for null or for any code that is not exactly "000000", and shows no Toast,
        // unlike checkSuccess.
        boolean isSuccess = false;
        if (ResultCode.SUCCESS.getCode().equals(code)) {
            isSuccess = true;
        }
        return isSuccess;
    }

    public static boolean isNotLoggedIn(String code) {
        // True only for the exact string "000007". Because code is the argument to equals, a null
        // code just returns false.
        return ResultCode.ER000007.getCode().equals(code);
    }

    /**
     * 通过code获取消息内容
     */
    public static String getMessageByCode(Object code) {
        // Returned when code is null or when no constant matches it.
        String msg = "未知错误";
        if (code == null) {
            return msg;
        }

        for (ResultCode resultCode : ResultCode.values()) {
            // Compares the argument's toString(), so an Integer 7 becomes "7", misses "000007" and
            // leaves the fallback in place. The loop stops at the first match.
            if (resultCode.getCode().equals(code.toString())) {
                msg = resultCode.getMsg();
                break;
            }
        }
        return msg;
    }

}
