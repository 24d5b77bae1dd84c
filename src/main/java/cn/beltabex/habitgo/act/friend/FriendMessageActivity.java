/*
 * Shows the user's friend messages in two tabs, unread and read, each paged on its own from the
 * same query endpoint, plus a gift box counter that opens GiftBoxActivity. loadMessages records
 * the current status and posts a request for that status's next page, setting loading first.
 * onMessagesLoaded, given a reply and its status, stores the server's next page number, appends to
 * that status's list and, only if that status's radio button is still checked, copies it into
 * displayMessages, which the adapter shows. A next page of 0 ends a tab: the "no more" footer
 * appears and no request is sent. The gift box query and per-message receive requests run
 * alongside and touch only the gift views.
 */
package cn.beltabex.habitgo.act.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.friend.LvMessageFriendsAdapter;
import cn.beltabex.habitgo.bean.parse.friend.FriendMsg4Parse;
import cn.beltabex.habitgo.bean.parse.friend.QueryGiftBox4Parse;
import cn.beltabex.habitgo.bean.sns.SnsInfometion;
import cn.beltabex.habitgo.utils.DisplayUtils;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendMessageActivity extends BaseActivity implements
        View.OnClickListener {

    private RadioGroup radioGroup;
    private ListView messageList;
    /**
     * Wraps displayMessages, so that list is changed in place with clear and addAll and is never
     * replaced.
     */
    LvMessageFriendsAdapter messageAdapter;
    private ImageView giftIcon;
    private TextView giftCountView;
    private TextView noMoreFooter;
    private int giftCount;

    boolean firstLoad = true;

    /**
     * Set just before a message query is posted and cleared at the start of onMessagesLoaded;
     * package-private, so the listener classes in this package can read it.
     */
    boolean loading;

    /**
     * Pages received so far for each tab are kept apart, so switching tabs can redisplay one
     * without a new request.
     */
    List<SnsInfometion> unreadMessages = new ArrayList<SnsInfometion>();
    List<SnsInfometion> readMessages = new ArrayList<SnsInfometion>();

    List<SnsInfometion> displayMessages = new ArrayList<SnsInfometion>();

    private final int initialPage = 1;

    /**
     * Page to ask for next per tab, taken from the server's nextPage; 0 means that tab has no
     * further page.
     */
    int unreadNextPage = 1;
    int readNextPage = 1;
    private int pageSize = 15;

    /**
     * Sent as infoStatus. hasNextPage and buildMessageParams compare by reference, so a status
     * must be the same instance as one of these; string literals qualify because Java interns
     * them.
     */
    private final String unreadStatus = "0";
    private final String readStatus = "1";

    String currentStatus = unreadStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_message);
        initViews();
        // Resets both page counters and requests only the unread tab, which is the one checked by
        // initViews.
        loadFirstPage();
        bindListeners();
        loadGiftBox();
    }

    private void loadFirstPage() {
        readNextPage = initialPage;
        unreadNextPage = initialPage;
        loadMessages(unreadStatus);
    }

    private void initViews() {
        radioGroup = (RadioGroup) findViewById(R.id.rg_msg_friend);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        messageList = (ListView) findViewById(R.id.lv_msg_friend);
        // The footer is added before setAdapter, which older Android versions require for ListView
        // footers.
        initFooter();
        messageAdapter = new LvMessageFriendsAdapter(displayMessages, this);
        messageList.setAdapter(messageAdapter);
        giftCountView = (TextView) findViewById(R.id.tv_gift_count_msg_friend);
        giftIcon = (ImageView) findViewById(R.id.iv_gift_msg_friend);
    }

    private void initFooter() {
        noMoreFooter = new TextView(this);
        noMoreFooter.setText("没有更多了");
        noMoreFooter.setGravity(Gravity.CENTER);
        // Stays hidden until loadMessages finds the current tab has no next page.
        noMoreFooter.setVisibility(View.GONE);
        noMoreFooter.setTextColor(getResources().getColor(R.color.text_black));
        int padding = DisplayUtils.dpToPx(this, 20.0F);
        noMoreFooter.setPadding(0, padding, 0, padding);
        messageList.addFooterView(noMoreFooter, null, true);
        messageList.setFooterDividersEnabled(false);
    }

    private void bindListeners() {
        findViewById(R.id.tv_back_msg_friend).setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new FriendMessageCheckedListener(
                this));
        messageList
                .setOnScrollListener(new FriendMessageScrollListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the gift box launch in onClick; GiftBoxActivity returns its box
        // count under the same "mBoxCount" key.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    giftCount = data.getIntExtra("mBoxCount", 0);
                    updateGiftCount();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back_msg_friend:
                finish();
                break;
            case R.id.iv_gift_msg_friend:
                Intent openGift = new Intent(this, GiftBoxActivity.class);
                openGift.putExtra("mBoxCount", giftCount);
                startActivityForResult(openGift, 1);
                break;
        }
    }

    /**
     * Posts a receive request for one message; the reply goes to FriendAddResponseCallback, not to
     * onMessagesLoaded.
     */
    public void receiveMessage(int infoId, Integer infoType) {
        requestReceive(infoId, infoType);
    }

    /**
     * INVISIBLE keeps the views' space in the layout, unlike GONE.
     */
    final void hideGiftBox() {
        giftCountView.setVisibility(View.INVISIBLE);
        giftIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Counts of 0 hide the box, 1 to 99 show the number, and 100 or more are capped; e.g. 5 shows
     * "5" plus the unit text, and 150 shows "99+" plus the unit text.
     */
    private void updateGiftCount() {
        String unit = getResources().getString(R.string.ge_shen_mi_li_he);
        if (giftCount == 0) {
            hideGiftBox();
        } else if (giftCount < 100) {
            giftCountView.setText(String.valueOf(giftCount) + unit);
            giftIcon.setVisibility(View.VISIBLE);
            giftCountView.setVisibility(View.VISIBLE);
        } else if (giftCount >= 100) {
            giftCountView.setVisibility(View.VISIBLE);
            giftIcon.setVisibility(View.VISIBLE);
            giftCountView.setText("99+" + unit);
        }
    }

    /**
     * currentStatus must be set first because hasNextPage reads it rather than the argument.
     */
    final void loadMessages(String status) {
        currentStatus = status;
        if (!hasNextPage()) {
            noMoreFooter.setVisibility(View.VISIBLE);
        } else {
            noMoreFooter.setVisibility(View.GONE);
            String url = "/habitgo/interfaces/social/infometion/query.json";
            Map<String, String> params = buildMessageParams(status);
            loading = true;
            HttpRequestHelper.post(url, params,
                    new FriendMessageResponseCallback(this, status), this);
        }
    }

    private boolean hasNextPage() {
        if (currentStatus == readStatus) {
            return readNextPage != 0;
        } else {
            return unreadNextPage != 0;
        }
    }

    /**
     * loading is cleared before parsing, so it also resets when the body cannot be parsed. A reply
     * for a tab that is no longer checked is still stored, so its data is ready when that tab is
     * shown, but the display stays unchanged.
     */
    protected void onMessagesLoaded(String jsonStr, String status) {
        loading = false;
        FriendMsg4Parse msgs = JsonUtils.fromJson2(jsonStr,
                FriendMsg4Parse.class);
        if (msgs != null) {
            String code = msgs.getCode();
            if (ResponseCodeUtils.isSuccess(code)) {
                List<SnsInfometion> infos = msgs.pageInfo.getList();
                if (status.equals(unreadStatus)) {
                    unreadNextPage = msgs.pageInfo.getNextPage();
                    unreadMessages.addAll(infos);
                    // Returning here also skips the empty-view toggle and the adapter refresh,
                    // which belong to the visible tab only.
                    if (radioGroup.getCheckedRadioButtonId() != R.id.rb_undo_msg_friend) {
                        return;
                    }
                    displayMessages.clear();
                    displayMessages.addAll(unreadMessages);
                } else {
                    readNextPage = msgs.pageInfo.getNextPage();
                    readMessages.addAll(infos);
                    if (radioGroup.getCheckedRadioButtonId() != R.id.rb_do_msg_friend) {
                        return;
                    }
                    displayMessages.clear();
                    displayMessages.addAll(readMessages);
                }
                // An empty tab swaps the list for the empty-state image; this is rechecked on
                // every displayed reply.
                if (displayMessages.isEmpty()) {
                    findViewById(R.id.iv_empty_msg_friend).setVisibility(
                            View.VISIBLE);
                    messageList.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.iv_empty_msg_friend).setVisibility(
                            View.GONE);
                    messageList.setVisibility(View.VISIBLE);
                }
                messageAdapter.notifyDataSetChanged();
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                showRetryDialog();
            }
        }
    }

    /**
     * E.g. unread with unreadNextPage 2 gives pageNum "2", pageSize "15", infoStatus "0".
     */
    private Map<String, String> buildMessageParams(String status) {
        Map<String, String> params = new HashMap<String, String>();
        int pageNum;
        if (status == readStatus) {
            pageNum = readNextPage;
        } else {
            pageNum = unreadNextPage;
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("infoStatus", status);
        return params;
    }

    private void showRetryDialog() {
        LoginRequest.login(this, new FriendMessageLoginCallback(this));
    }

    private void requestReceive(int id, Integer infoType) {
        String url = "/habitgo/interfaces/social/Infometion/receive.json";
        Map<String, String> params = buildReceiveParams(id, infoType);
        HttpRequestHelper.post(url, params, new FriendAddResponseCallback(
                this), this);

    }

    /**
     * String concatenation turns a null infoType into the text "null".
     */
    private Map<String, String> buildReceiveParams(int id, Integer infoType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id + "");
        params.put("infoType", "" + infoType);
        return params;
    }

    private void loadGiftBox() {
        String url = "/habitgo/interfaces/user/giftbox/query.json";
        Map<String, String> params = buildGiftBoxParams();
        HttpRequestHelper.post(url, params,
                new FriendMessageRequestCallback(this), this);
    }

    /**
     * The box count is the pageInfo total; any unparsable or unsuccessful reply hides the box
     * instead of showing a count.
     */
    final void onGiftBoxLoaded(String jsonStr) {
        QueryGiftBox4Parse giftBox = JsonUtils.fromJson2(jsonStr,
                QueryGiftBox4Parse.class);
        if (giftBox != null) {
            String code = giftBox.getCode();
            if (ResponseCodeUtils.isSuccess(code)) {
                giftCount = giftBox.pageInfo.getTotal();
                updateGiftCount();
            } else {
                hideGiftBox();
            }
        } else {
            hideGiftBox();
        }
    }

    /**
     * Asks for page 1 with size 0; the reply is read only for pageInfo's total.
     */
    private Map<String, String> buildGiftBoxParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", "1");
        params.put("pageSize", "0");
        return params;
    }
}
