/*
 * Shows every record of one user habit, named by the userHabitId extra, in a list and a photo
 * pager that share one container. initData checks the extra and starts loadRecords, which posts
 * one page at a time. handleResponse and handleRecords append each page to records and request the
 * next until the server's next page is 0. Only then does setupFragments build both fragments over
 * the whole list. After that, switchPanel and onBackPressed toggle which fragment is shown, and
 * resetDetail rebuilds the pager after a delete.
 */
package cn.beltabex.habitgo.act.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.parse.gou.GouRecordQuery4Parsse;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.fragment.albumrecord.AlbumRecordListFragment;
import cn.beltabex.habitgo.fragment.albumrecord.RecordPagerFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.ToastUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumRecordActivity extends BaseActivity {

    private AlbumRecordListFragment listFragment;
    private RecordPagerFragment detailFragment;
    private FragmentManager fragmentManager;
    /**
     * Id sent to the server and handed to both fragments; -1 means the extra was missing.
     */
    private int userHabitId;
    /**
     * Page to request next; the code treats 0, as reported by the server, as no pages left.
     */
    private int pageNum;
    private final int pageSize = 20;
    private ArrayList<UserHabitRecord> records;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_record);
        initData();
    }
    private void initData() {
        userHabitId = getIntent().getIntExtra("userHabitId", -1);
        // Without a valid id no query can be built, so the screen closes before any request is
        // sent.
        if (userHabitId == -1) {
            ToastUtils.showToast(this, "参数错误");
            finish();
            return;
        }
        records = new ArrayList<>();
        pageNum = 1;
        loadRecords();
    }

    private void setupFragments() {
        Bundle arguments = new Bundle();
        // Both fragments receive this same Bundle, so they are handed the same records list;
        // resetDetail reuses it for a new pager.
        arguments.putSerializable("data", records);
        arguments.putSerializable("memberUserId", userHabitId);

        fragmentManager = getSupportFragmentManager();
        listFragment = new AlbumRecordListFragment();
        listFragment.setArguments(arguments);

        detailFragment = new RecordPagerFragment();
        detailFragment.setArguments(arguments);

        // The pager is added first and hidden at once, so the list is the visible panel at start
        // and switchPanel can toggle between the two.
        fragmentManager.beginTransaction().add(R.id.fl_fragment, detailFragment, "recorddetial").hide(detailFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fl_fragment, listFragment, "recordlist").commit();
    }

    @Override
    public void onBackPressed() {
        // listFragment is null until the last page has loaded, so pressing back while loading
        // closes the screen, as it does from the list; from the pager it returns to the list.
        if (listFragment == null || listFragment.isVisible()) {
            finish();
        } else {
            switchPanel(-1);
        }
    }

    /**
     * 调转面板，如果需要跳转到详情界面的某个照片，在goToPage处传入当前页的序号，否则传入-1
     */
    public void switchPanel(int goToPage) {
        // The page is set before the swap so the pager opens on the chosen photo; for example,
        // switchPanel(3) from the list shows the pager at page 3.
        detailFragment.setCurrentPage(goToPage);
        if (listFragment.isVisible())
            swapFragment(detailFragment, listFragment);
        else
            swapFragment(listFragment, detailFragment);
    }

    private void swapFragment(Fragment fragment1, Fragment fragment2) {
        // Shows the first fragment and hides the second in one transaction.
        fragmentManager.beginTransaction().show(fragment1).hide(fragment2).commit();
    }

    /**
     * Replaces the detail pager, hidden, with one built over the records left after a delete.
     */
    public void resetDetail() {
        RecordPagerFragment pager = new RecordPagerFragment();
        pager.setArguments(detailFragment.getArguments());
        // The old pager is removed and the new one added hidden in a single transaction, and the
        // field is then updated so later switchPanel calls act on the new pager.
        fragmentManager.beginTransaction().remove(detailFragment).add(R.id.fl_fragment, pager, "recorddetial").hide(pager).commit();
        detailFragment = pager;
    }

    final void loadRecords() {
        // A pageNum of 0 means every page has arrived, so nothing is sent, even when a re-login
        // callback calls this again.
        if (pageNum != 0) {
            HttpRequestHelper.post("/habitgo/interfaces/user/habit/record/query.json", buildParams(),
                    new RecordRequestCallback(this), this);
        }
    }

    protected void handleResponse(String result) {
        // A reply that fails to parse yields null and is dropped without any message.
        GouRecordQuery4Parsse parsse = JsonUtils.fromJson2(result,
                GouRecordQuery4Parsse.class);
        if (parsse != null) {
            String code = parsse.getCode();
            if (ResponseCodeUtils.getSuccessCode().equals(code)) {
                handleRecords(parsse);
            } else if (ResponseCodeUtils.isNotLoggedIn(code)) {
                // After a successful re-login, RecordSessionCallback calls loadRecords again,
                // which resends the failed page because pageNum was not advanced.
                showReLogin();
            } else { // error for other cases
                Toast.makeText(this, ResponseCodeUtils.getMessageByCode(code),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleRecords(GouRecordQuery4Parsse parsse) {
        // pageNum must change before loadRecords runs, because buildParams reads it for the next
        // request.
        pageNum = parsse.pageInfo.getNextPage();
        List<UserHabitRecord> records = parsse.pageInfo.list;
        // Records accumulate across pages; only initData creates a new list. The fragments are
        // set up once, after the last page.
        this.records.addAll(records);
        if (pageNum != 0) loadRecords(); else setupFragments();
    }

    private void showReLogin() {
        LoginRequest.login(this, new RecordSessionCallback(
                this));
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Values go as strings; for example, page 2 gives pageNum "2" with pageSize "20".
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("userHabitId", userHabitId + "");
        params.put("orderByTime", "1");
        return params;
    }


}
