/*
 * Keeps app settings, login details, per-group counts and an agreement text in Android
 * SharedPreferences files opened in private mode. Every write goes through edit() and commit(),
 * which writes synchronously, and every load returns a fixed default when the key is missing. Most
 * typed helpers delegate to saveInt, loadInt, saveString and loadString, which take the file name
 * and key explicitly. The boolean first-run flags read true until the matching mark...Done call
 * stores false.
 */
package cn.beltabex.habitgo.utils;

import android.content.Context;
import android.util.Log;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.bean.notic.Notice;
import cn.beltabex.habitgo.bean.userInfo.UserFamilyAgreement;
import cn.beltabex.habitgo.bean.userInfo.UserInfo;

public class PreferenceStore {
    // Pref文件名
    public static final String prefsAgreement = "agreement";

    /**
     * This file holds the launch flags, the exit flag and the voice setting.
     */
    public static final String prefsAppData = "app_data";
    public static final String keyIsFirst = "isfirst";
    public static final String keyIsExit = "isExit";
    public static final String keyIsHomeFirst = "isHomeFirst";
    public static final String keyIsGouFirst = "isGouFirst";

    /**
     * This file holds the login fields, head URL, gold bean value and pet type id.
     */
    public static final String prefsUserInfo = "user_info";

    /**
     * Keys in this file carry the group id as a suffix, so each group keeps its own pair of
     * counts.
     */
    private static final String prefsGroupNotice = "groupNotic";
    private static final String keyGroupMemberCount = "group_member_count";
    private static final String keyGroupChatCount = "group_chat_count";
    /**
     * Also serves as a file name: saveGroupId and loadGroupId use it as the preferences file and
     * the account as the key.
     */
    public static final String keyGroupId = "group_id";
    // voice
    private static final String keyVoice = "voice";

    private static final String keyTitle = "title";
    private static final String keyContent = "content";
    private static final String keyTime = "time";

    public static final String keyUserAccount = "userAccount";
    public static final String keyUserPassword = "userPsd";
    public static final String keyUserName = "userName";
    public static final String keyUserHonor = "userHonor";

    private static final String keyUserId = "userId";
    private static final String keyOperation = "Operation";
    public static final String keyPetTypeId = "petTypeID";
    private static final String keyHeadUrl = "headUrl";
    private static final String keyGoldBeanValue = "goldBeanValue";
    public static final String keyAlarm = "alarm";

    public static final String keyHabitId = "habitId";

    private static final String logTag = "SHARE_PRE";

    /**
     * 保存群聊与发表信息
     */
    public static void saveGroupNotice(String groupId, Notice notice, Context context) {
        if (notice == null) {
            // A null notice is logged and ignored, keeping any counts already stored for the
            // group.
            Log.e(logTag, "the notice is null");
            return;
        }
        int memberCount = notice.getGroupMemberCount();
        int chatCount = notice.getVomitSlotCount();

        // For example, group id 42 stores the member count under group_member_count42 and the chat
        // count under group_chat_count42.
        saveInt(context, prefsGroupNotice, keyGroupMemberCount + groupId, memberCount);
        saveInt(context, prefsGroupNotice, keyGroupChatCount + groupId, chatCount);
    }

    /**
     * 加载群聊与发表信息
     */
    public static Notice loadGroupNotice(String groupId, Context context) {
        // A group with nothing saved comes back as a Notice with both counts 0, never as null.
        Notice notice = new Notice();
        int memberCount = loadInt(context, prefsGroupNotice, keyGroupMemberCount + groupId, 0);
        int chatCount = loadInt(context, prefsGroupNotice, keyGroupChatCount + groupId, 0);
        notice.setGroupMemberCount(memberCount);
        notice.setVomitSlotCount(chatCount);
        return notice;
    }

    // isExit
    public static void setExit(Context context, boolean b) {
        context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE).edit()
                .putBoolean(keyIsExit, b).commit();
    }

    // isExit
    public static boolean isExit(Context context) {
        // Returns false until setExit stores true.
        return context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE).getBoolean(keyIsExit,
                false);
    }

    /**
     * 设置应用首次启动已完成
     */
    public static void markFirstLaunchDone(Context context) {
        // Stores false; until this runs, isFirstLaunch reports its default of true.
        context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE).edit()
                .putBoolean(keyIsFirst, false).commit();
    }

    public static boolean isFirstLaunch(Context context) {
        return context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE)
                .getBoolean(keyIsFirst, true);
    }

    public static boolean isHomeFirst(Context context) {
        return context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE).getBoolean(
                keyIsHomeFirst, true);
    }

    public static boolean isGouFirst(Context context) {
        return context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE).getBoolean(
                keyIsGouFirst, true);
    }

    public static void markHomeFirstDone(Context context) {
        context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE).edit()
                .putBoolean(keyIsHomeFirst, false).commit();
    }

    public static void markGouFirstDone(Context context) {
        context.getSharedPreferences(prefsAppData, Context.MODE_PRIVATE).edit()
                .putBoolean(keyIsGouFirst, false).commit();
    }

    public static void saveGroupId(String account, String groupId, Context context) {
        saveString(context, keyGroupId, account, groupId);
    }

    public static String loadGroupId(String account, Context context) {
        // Returns null when this account has no saved group id.
        return loadString(context, keyGroupId, account, null);
    }

    /**
     * 存取用户的头像的网址
     */
    public static String getHeadUrl(Context context) {
        // Returns null when setHeadUrl has never run.
        return loadString(context, prefsUserInfo, keyHeadUrl, null);
    }

    /**
     * The prefsName argument is the value written under keyHeadUrl, not a file name.
     */
    public static void setHeadUrl(String prefsName, Context context) {
        saveString(context, prefsUserInfo, keyHeadUrl, prefsName);
    }

    /**
     * 存取用户的金豆值
     */
    public static int getGoldBeanValue(Context context) {
        // Returns 0 when no value has been saved.
        return loadInt(context, prefsUserInfo, keyGoldBeanValue, 0);
    }

    public static void setGoldBeanValue(int value, Context context) {
        saveInt(context, prefsUserInfo, keyGoldBeanValue, value);
    }

    public static void setVoice(int ratio, Context context) {
        saveInt(context, prefsAppData, keyVoice, ratio);
    }

    public static int getVoice(Context context) {
        // Returns 15 when setVoice has never run.
        return loadInt(context, prefsAppData, keyVoice, 15);
    }

    /**
     * 保存登陆时的用户信息
     */
    public static void saveUserInfo(Context context, UserInfo u_info) {
        // An operation of "1" saves the account itself; any other operation saves the source
        // account under the same key.
        saveString(context, prefsUserInfo, keyUserAccount,
                (u_info.getOperation().equals("1")) ? u_info.getAccount() : u_info.getSourceAccount());
        saveString(context, prefsUserInfo, keyUserName, u_info.getMyName());
        saveString(context, prefsUserInfo, keyUserPassword, u_info.getPassword());
        // The id is written as text and read back with Integer.parseInt in loadUserInfo.
        saveString(context, prefsUserInfo, keyUserId, u_info.getId() + "");
        saveString(context, prefsUserInfo, keyOperation, u_info.getOperation());
    }

    public static void setPetTypeId(Context context, int petTypeId) {
        saveInt(context, prefsUserInfo, keyPetTypeId, petTypeId);
    }

    public static int getPetTypeId(Context context) {
        // Returns -1 when setPetTypeId has never run.
        return loadInt(context, prefsUserInfo, keyPetTypeId, -1);
    }

    /**
     * 加载上一次登陆时的用户信息
     */
    public static UserInfo loadUserInfo(Context context) {
        String user_account = loadString(context, prefsUserInfo, keyUserAccount, null);
        String user_psd = loadString(context, prefsUserInfo, keyUserPassword, null);
        String user_id = loadString(context, prefsUserInfo, keyUserId, null);
        String user_op = loadString(context, prefsUserInfo, keyOperation, null);
        String user_name = loadString(context, prefsUserInfo, keyUserName, null);
        UserInfo u_info = null;
        // A stored account marks a saved login; without it this returns null. Integer.parseInt
        // also needs the id that saveUserInfo wrote alongside it.
        if (user_account != null) {
            u_info = new UserInfo();
            u_info.setAccount(user_account);
            u_info.setId(Integer.parseInt(user_id));
            u_info.setPassword(user_psd);
            u_info.setOperation(user_op);
            u_info.setMyName(user_name);
            // Mirrors saveUserInfo: for any operation other than "1", the stored value was the
            // source account, so it is restored into both fields.
            if (!"1".equals(user_op))
                u_info.setSourceAccount(user_account);
        }
        return u_info;
    }

    /**
     * 获取当前登录的用户id
     */
    public static String getUserId(Context context) {
        // Requires a saved login, since the result of loadUserInfo is dereferenced directly.
        UserInfo u_info = loadUserInfo(context);
        return u_info.getId() + "";
    }

    public static void saveInt(Context context, String prefsName, String key, int value) {
        // commit writes to disk synchronously on the calling thread, and its success flag is not
        // passed back to callers.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value)
                .commit();
    }

    public static int loadInt(Context context, String prefsName, String key, int defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    /**
     * 存储字符串到sharepref中
     */
    public static void saveString(Context context, String prefsName, String key, String value) {
        // In SharedPreferences, passing null as the value removes the key, so a later load returns
        // defValue.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value)
                .commit();
    }

    /**
     * 从sharepref中取字符串
     */
    public static String loadString(Context context, String prefsName, String key, String defValue) {
        // Reads straight from the named file; the file and key must match the ones saveString
        // used, or defValue comes back.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveAgreement(UserFamilyAgreement userFamilyAgreement, Context context) {
        // A null agreement leaves the stored values unchanged.
        if (userFamilyAgreement != null) {
            saveString(context, prefsAgreement, keyContent, userFamilyAgreement.getContent());
            saveString(context, prefsAgreement, keyTitle, userFamilyAgreement.getTitle());
            saveString(context, prefsAgreement, keyTime, userFamilyAgreement.getAgreementTime());
        }
    }

    public static UserFamilyAgreement loadAgreement(Context context) {
        UserFamilyAgreement userFamilyAgreement = new UserFamilyAgreement();
        // The title falls back to the our_agreement string resource; the time and content fall
        // back to null.
        userFamilyAgreement.setTitle(loadString(context, prefsAgreement, keyTitle, context
                .getResources().getString(R.string.our_agreement)));
        userFamilyAgreement.setAgreementTime(loadString(context, prefsAgreement, keyTime, null));
        userFamilyAgreement.setContent(loadString(context, prefsAgreement, keyContent, null));
        return userFamilyAgreement;
    }

}
