/*
 * Lets the user write or pick an invitation message and posts it to the group-invite endpoint.
 * onCreateView copies the preset messages into a list, binds the text input and a preset list that
 * can be shown or hidden, and wires the clicks. Ids stored by putInviteParams stay in the shared
 * inviteParams map and go with every later send. Both the send button (typed text) and
 * InviteItemClickListener (a tapped preset) end in sendInvite. sendInvite hides the activity's
 * invite panel, adds the message to the same map and posts it, and InviteCallback reports the
 * answer back to the activity.
 */
package cn.beltabex.habitgo.fragment.gougou;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.dagougou.GouInviteActivity;
import cn.beltabex.habitgo.constants.Messages;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑邀请信息fragment
 */

public class Edit4PInviteFragment extends Fragment implements View.OnClickListener {

    private View rootView;                        //根布局
    private EditText messageInput;        //消息内容
    private ListView chatList;
    private ArrayAdapter<String> chatAdapter;
    /**
     * Package-private so InviteItemClickListener can turn a row position into its message; this
     * same list backs chatAdapter, so row index and list index always match.
     */
    ArrayList<String> presetMessages;
    /**
     * Set by a cast in onCreateView, so a host of any other type throws there; InviteCallback also
     * reads it to toast and report results.
     */
    GouInviteActivity inviteActivity;

    //邀请请求参数
    private Map<String, String> inviteParams = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is assigned first because bindViews uses it as the adapter's context.
        inviteActivity = (GouInviteActivity) getActivity();
        rootView = inflater.inflate(R.layout.fragment_edit_invite_friend, container, false);
        // Order matters: the presets must exist before bindViews hands the list to the adapter,
        // and bindViews must run before bindListeners, which uses messageInput and chatList.
        loadPresetMessages();
        bindViews();
        bindListeners();
        return rootView;
    }

    //预置提示消息
    private void loadPresetMessages() {
        presetMessages = new ArrayList<String>();
        // An empty constant array gives an empty list and so an empty preset panel.
        for (int i = 0; i < Messages.INVITE_MESSAGES.length; i++) {
            presetMessages.add(Messages.INVITE_MESSAGES[i]);
        }
    }

    private void bindViews() {
        messageInput = (EditText) rootView.findViewById(R.id.ed_msg_chat);
        chatList = (ListView) rootView.findViewById(R.id.lv_chat);
        chatAdapter = new ArrayAdapter<String>(inviteActivity, R.layout.lv_chat_system, R.id.tv_chat_syetem_item, presetMessages);
        chatList.setAdapter(chatAdapter);
    }

    /**
     * Returns the view inflated in onCreateView; before that call it is null.
     */
    @Override
    public View getView() {
        return rootView;
    }

    //放入邀请参数
    public void putInviteParams(int userFriendId, int userHabitId, String habitGroupId) {
        inviteParams.put("friendId", userFriendId + "");
        inviteParams.put("userHabitId", userHabitId + "");
        inviteParams.put("habitGroupId", habitGroupId);
    }

    /**
     * 构建邀请请求参数
     *
     * @param content 邀请信息
     */
    private Map<String, String> buildInviteParams(String content) {
        inviteParams.put("invitMsg", content);
        return inviteParams;
    }

    //监听器
    private void bindListeners() {
        rootView.findViewById(R.id.tv_chat_wall).setOnClickListener(this);
        rootView.findViewById(R.id.tv_chat_system).setOnClickListener(this);
        messageInput.setOnClickListener(this);
        chatList.setOnItemClickListener(new InviteItemClickListener(this));
    }

    private void hideChatList() {
        chatList.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_chat_wall:
                // Trimmed, so input of only spaces becomes empty and nothing is sent.
                String msgContent = messageInput.getText().toString().trim();
                if (!TextUtils.isEmpty(msgContent)) {
                    sendInvite(msgContent);
                }
                break;
            case R.id.tv_chat_system:
                // The button toggles the preset list; opening it also hides the soft keyboard
                // using the clicked button's window token.
                if (chatList.isShown()) {
                    hideChatList();
                } else {
                    chatList.setVisibility(View.VISIBLE);
                    hideKeyboard(v);
                }
                break;
            // Tapping the input field closes the preset list so the typed message has room.
            case R.id.ed_msg_chat:
                hideChatList();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager)
                inviteActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        messageInput.setCursorVisible(false);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Package-private so InviteItemClickListener can call it; the text is not checked here, so
     * only the typed-message path filters out empty input.
     */
    void sendInvite(String msgContent) {
        //发送请求
        dismissProgress();
        // This local shadows the field but points at the same map.
        Map<String, String> inviteParams = buildInviteParams(msgContent);
        String url = "/habitgo/interfaces/social/habit/group/invit.json";
        // The call returns at once; the result arrives later in InviteCallback.
        HttpRequestHelper.post(url, inviteParams, new InviteCallback(this), inviteActivity);
    }

    private void dismissProgress() {
        inviteActivity.hideInvitePanel();
    }
}
