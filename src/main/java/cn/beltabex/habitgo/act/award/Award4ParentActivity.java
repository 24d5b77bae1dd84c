/*
 * Runs an exchange for the award named in the launching intent and hosts the two fragments that
 * show a lottery and its result. onCreate reads the extras, posts the exchange at once and then
 * adds the fragments. The reply goes through Award4ParentCallback to handleExchangeResponse, and a
 * not-logged-in code starts a login whose Award4LoginCallback posts the exchange again.
 * showLotteryResult switches between the two fragments, which share one container.
 */
package cn.beltabex.habitgo.act.award;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.award.LotteryParentFragment;
import cn.beltabex.habitgo.fragment.award.ResultFragment;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Award4ParentActivity extends BaseActivity {

    /**
     * 发起兑换请求
     */
    final void requestExchange() {
        // The parameters are built from awardName at call time, so readIntentExtras must run
        // first. This can run more than once, because a successful re-login calls it again.
        HttpRequestHelper.post("/habitgo/interfaces/biz/goods/exchange.json", buildExchangeParams(), new Award4ParentCallback(this), this);
    }

    /**
     * Starts at 1. returnResult sends it back under the key "lottreyCount", and setLotteryCount
     * replaces it.
     */
    private int lotteryCount = 1;

    private int awardId;

    private String awardName;

    private FragmentManager fragmentManager;

    private LotteryParentFragment lotteryStartFragment;

    private ResultFragment lotteryWinFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award4_parent);
        readIntentExtras();
        requestExchange();
        setupFragments();
    }

    private void readIntentExtras() {
        // -1 when the intent carries no awardId.
        awardId = getIntent().getIntExtra("awardId", -1);
        // Null when the extra is missing; buildExchangeParams then sends the text "null", because
        // it concatenates the value with "".
        awardName = getIntent().getStringExtra("awardName");
    }

    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        lotteryStartFragment = new LotteryParentFragment();
        lotteryWinFragment = new ResultFragment();
        fragmentManager.beginTransaction()
                .add(R.id.rl_fragment_lottery, lotteryStartFragment)
                .add(R.id.rl_fragment_lottery, lotteryWinFragment)
                .hide(lotteryWinFragment).commit();
    }

    /**
     * Branches on lotteryStartFragment.isVisible(). Only the first path passes type on; the other path
     * ignores it.
     */
    public void showLotteryResult(int type) {
        if (lotteryStartFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .hide(lotteryStartFragment)
                    .show(lotteryWinFragment).commit();
            lotteryWinFragment.showResult(type);
        } else {
            fragmentManager.beginTransaction()
                    .hide(lotteryWinFragment)
                    .show(lotteryStartFragment).commit();
            lotteryWinFragment.stopBackground();
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra("lottreyCount", lotteryCount);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public int getLotteryCount() {
        return lotteryCount;
    }

    public void setLotteryCount(int lotteryCount) {
        this.lotteryCount = lotteryCount;
    }

    /**
     * Throws JSONException when the body is not a JSON object or has no "code" key;
     * Award4ParentCallback catches it and prints the stack trace.
     */
    protected void handleExchangeResponse(String body) throws JSONException {
        System.out.println(body);
        JSONObject rootObj = new JSONObject(body);
        String code = rootObj.getString("code");
        // Without braces the else binds to the inner if: a success code does nothing more, a
        // not-logged-in code starts a login, and any other failure code shows its message as a
        // toast.
        if (!ResponseCodeUtils.isSuccess(code))
            if (ResponseCodeUtils.isNotLoggedIn(code))
                checkLogin();
            else
                ToastUtils.showToast(this, ResponseCodeUtils.getMessageByCode(code));
    }

    private Map<String, String> buildExchangeParams() {
        Map<String, String> params = new HashMap<String, String>();
        // goldBean is sent as the string "0", since every value in the map has to be a String.
        params.put("goldBean", 0 + "");
        params.put("way", "4");
        params.put("goodsName", awardName + "");
        params.put("goodsType", "1");
        return params;
    }

    private void checkLogin() {
        LoginRequest.login(this, new Award4LoginCallback(this));
    }
}
