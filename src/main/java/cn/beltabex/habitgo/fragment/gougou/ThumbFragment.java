/*
 * Praise panel shown for a member's habit record: a list of preset praise messages, an animated
 * picture and a reminder label that hides itself after a delay. Tapping a message stores it in
 * praiseMsg and posts a praise carrying whatever setRecordId last stored, or 0 if it was never
 * called. PraiseCallback passes the answer to handlePraiseResponse. On success it returns to the
 * record list; if the code means not logged in, it logs in and retries through
 * PraiseLoginListener; otherwise it shows the server's message.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GroupMemberRecordActivity;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞框fragment
 */
public class ThumbFragment extends Fragment implements View.OnClickListener, Runnable {

    /**
     * Delay in milliseconds before run hides the reminder label; 2000 is two seconds.
     */
    private static final int DELAY_MILLIS = 2000;

    GroupMemberRecordActivity activity;

    private View rootView;                //根布局
    private ListView list;                // 显示的内容ListView
    /**
     * Package-private so ThumbItemClickListener can read it; it is also the adapter's array, so
     * row index maps directly to message.
     */
    String[] items;                // 默认内容项
    private ArrayAdapter<String> adapter;    // adpater
    private ImageView girlImage;            //动画
    private TextView remindView;
    private AnimationDrawable girlAnimation;
    private String userId;
    private int recordId;
    /**
     * Set by ThumbItemClickListener just before sendPraise; the login retry resends the same
     * value.
     */
    String praiseMsg;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Whatever getActivity() returns must be a GroupMemberRecordActivity, or this cast throws.
        this.activity = (GroupMemberRecordActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_thum, container, false);
        loadUserAndItems();
        setupViews();
        bindListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the label again and stops the animation; the timed hide is posted only
        // from bindListeners, so it runs once per created view.
        remindView.setVisibility(View.VISIBLE);
        girlAnimation.stop();
    }

    // 用户ID, 点赞信息
    private void loadUserAndItems() {
        // Read once per view creation and sent as praiseUserId.
        userId = PreferenceStore.getUserId(activity);
        items = Messages.PRAISE_MESSAGES;
        // The adapter is built here because setupViews, which runs next, attaches it to the list.
        adapter = new ThumbAdapter(this, activity, android.R.layout.simple_list_item_1, items);
    }

    // View
    private void setupViews() {
        list = (ListView) rootView.findViewById(R.id.lv_thum_mes);
        list.setAdapter(adapter);
        girlImage = (ImageView) rootView.findViewById(R.id.iv_gril_thum);
        remindView = (TextView) rootView.findViewById(R.id.tv_remind_habig_thum);
        // The cast requires the layout to give this image an AnimationDrawable.
        girlAnimation = (AnimationDrawable) girlImage.getDrawable();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_thumb:
                activity.showRecordList(false);
                break;
            case R.id.iv_gril_thum:
                // Stopping first makes start replay from the first frame; start alone does nothing
                // on an animation already running.
                girlAnimation.stop();
                girlAnimation.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void run() {
        remindView.setVisibility(View.GONE);
    }

    //监听器
    private void bindListeners() {
        rootView.findViewById(R.id.tv_back_thumb).setOnClickListener(this);
        girlImage.setOnClickListener(this);
        // Posted on girlImage, so this fragment's run executes on the UI thread about 2000 ms
        // after the view is built.
        girlImage.postDelayed(this, DELAY_MILLIS);
        list.setOnItemClickListener(new ThumbItemClickListener(this));
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public void reset() {
    }

    //上传点赞信息
    final void sendPraise() {
        Map<String, String> praiseParams = buildPraiseParams();
        String url = "/habitgo/interfaces/social/habit/praise.json";
        HttpRequestHelper.post(url, praiseParams, new PraiseCallback(this), activity);
    }

    protected void handlePraiseResponse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        String code = json.getString("code");
        if (ResponseCodeUtils.getSuccessCode().equals(code)) {
            // true here on success, while the back button passes false.
            activity.showRecordList(true);
        } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
            loginThenRetry();
        } else {
            Toast.makeText(activity, ResponseCodeUtils.getMessageByCode(code), Toast.LENGTH_SHORT).show();
        }
    }

    private void loginThenRetry() {
        LoginRequest.login(activity, new PraiseLoginListener(this));
    }

    /**
     * 构建点赞请求参数
     *
     * @return 请求参数
     */
    private Map<String, String> buildPraiseParams() {
        Map<String, String> praiseParams = new HashMap<String, String>();

        praiseParams.put("praiseUserId", userId);
        // The member id becomes a string by concatenation, e.g. 7 gives "7"; praiseMsg stays null
        // if sendPraise runs before any row was tapped.
        praiseParams.put("byPraiseUserId", activity.getMemberUserId() + "");
        praiseParams.put("habitRecordId", recordId + "");
        praiseParams.put("praiseMsg", praiseMsg);

        return praiseParams;
    }
}
