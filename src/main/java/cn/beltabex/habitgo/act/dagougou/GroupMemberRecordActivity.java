/*
 * Loads every record of one member's habit, page by page, before showing anything. Each page is
 * appended to records, and the next page is requested as soon as a response arrives, until the
 * server reports next page 0. Only then does initFragments add the grid, detail pager and thumb
 * fragments to one container; the grid and detail fragments get the same Bundle. Back and the
 * public show methods move between fragments by showing one and hiding another.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.bean.parse.gou.GouRecordQuery4Parsse;
import cn.beltabex.habitgo.bean.userInfo.UserHabitRecord;
import cn.beltabex.habitgo.fragment.gougou.GroupRecordGridFragment;
import cn.beltabex.habitgo.fragment.gougou.GroupRecordPagerFragment;
import cn.beltabex.habitgo.fragment.gougou.ThumbFragment;
import cn.beltabex.habitgo.utils.JsonUtils;
import cn.beltabex.habitgo.utils.ResponseCodeUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;
import cn.beltabex.habitgo.utils.common.LoginRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberRecordActivity extends BaseActivity
{

    /**
     * Records requested per call; since all pages are loaded, it sets the number of requests, e.g.
     * 45 records take 3 posts.
     */
    private final int PAGE_SIZE = 20;

    private GroupRecordGridFragment recordListFragment;

    private ThumbFragment thumbFragment;

    private GroupRecordPagerFragment recordDetailFragment;

    private android.support.v4.app.FragmentManager fragmentManager;

    /**
     * Put into the Bundle that initFragments hands to both the grid and the detail fragment.
     */
    private ArrayList<UserHabitRecord> records;

    /**
     * Next page to request; 0 stops loadRecords.
     */
    private int pageNum;

    private int userHabitId;

    private int memberUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_record);
        initParams();
    }

    @Override
    public void onBackPressed()
    {
        // recordListFragment.isVisible() closes the screen. recordDetailFragment.isVisible() calls showDetailPage
        // with -1. Otherwise showRecordList runs without reset.
        if (recordListFragment == null || recordListFragment.isVisible())
        {
            // This branch also runs while pages are still loading, because recordListFragment
            // stays null until initFragments runs.
            finish();
        }
        else if (recordDetailFragment.isVisible())
        {
            showDetailPage(-1);
        }
        else
        {
            showRecordList(false);
        }
    }

    private void initParams()
    {
        userHabitId = getIntent().getIntExtra("userHabitId", 0);
        memberUserId = getIntent().getIntExtra("memberUserId", 0);
        records = new ArrayList<>();
        pageNum = 1;
        loadRecords();
    }

    /**
     * Runs once all pages are loaded. The fragments all read the shared records list.
     */
    private void initFragments()
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", records);
        bundle.putSerializable("memberUserId", memberUserId);
        fragmentManager = getSupportFragmentManager();
        recordListFragment = new GroupRecordGridFragment();
        recordListFragment.setArguments(bundle);
        recordDetailFragment = new GroupRecordPagerFragment();
        recordDetailFragment.setArguments(bundle);
        thumbFragment = new ThumbFragment();
        // The detail and thumb fragments are added hidden, and the list in a second transaction,
        // so only the list is visible at first. The tags are "recorddetial", "thum" and
        // "recordlist".
        fragmentManager.beginTransaction().add(R.id.fl_fragment, recordDetailFragment, "recorddetial").hide(recordDetailFragment).add(R.id.fl_fragment, thumbFragment, "thum").hide(thumbFragment).commit();
        fragmentManager.beginTransaction().add(R.id.fl_fragment, recordListFragment, "recordlist").commit();
    }

    /**
     * Shows the first argument and hides the second.
     */
    private void switchFragment(Fragment from, Fragment to)
    {
        fragmentManager.beginTransaction().show(from).hide(to).commit();
    }

    public void showDetailPage(int position)
    {
        // The position goes to the detail pager first. Then, if the list is visible, the detail is
        // shown and the list hidden; otherwise the list is shown and the detail hidden. That
        // second case is how onBackPressed's call with -1 returns to the list.
        recordDetailFragment.setPage(position);
        if (recordListFragment.isVisible())
        {
            switchFragment(recordDetailFragment, recordListFragment);
        }
        else
        {
            switchFragment(recordListFragment, recordDetailFragment);
        }
    }

    public void showThumbFragment()
    {
        // Brings up thumbFragment in place of the detail pager; showRecordList reverses this.
        fragmentManager.beginTransaction().show(thumbFragment).hide(recordDetailFragment).commit();
    }

    public void showRecordList(boolean reset)
    {
        // With reset set, praise() runs on the detail pager's current page fragment before the
        // detail pager is shown again.
        if (reset)
            recordDetailFragment.currentPageFragment().praise();
        fragmentManager.beginTransaction().show(recordDetailFragment).hide(thumbFragment).commit();
    }

    public int getMemberUserId()
    {
        return memberUserId;
    }

    public ThumbFragment getThumbFragment()
    {
        return thumbFragment;
    }

    final void loadRecords()
    {
        // next page 0 means there is nothing more to load
        if (pageNum == 0)
        {
            return;
        }
        HttpRequestHelper.post("/habitgo/interfaces/user/habit/record/query.json", buildRecordParams(), new MemberRecordRequestCallback(this), this);
    }

    protected void onRecordsLoaded(String jsonString)
    {
        // When parsing yields null, no further page is requested and the fragments are not built.
        GouRecordQuery4Parsse wrapper = JsonUtils.fromJson2(jsonString, GouRecordQuery4Parsse.class);
        if (wrapper != null)
        {
            String errorCode = wrapper.getCode();
            // Success here means an exact match with getSuccessCode().
            if (ResponseCodeUtils.getSuccessCode().equals(errorCode))
            {
                handleRecordPage(wrapper);
            }
            else if (ResponseCodeUtils.isNotLoggedIn(errorCode))
            {
                showRetryDialog();
            }
            else
            {
                Toast.makeText(this, ResponseCodeUtils.getMessageByCode(errorCode), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void handleRecordPage(GouRecordQuery4Parsse wrapper)
    {
        // The server supplies the next page, and 0 ends paging for loadRecords. The page is
        // appended to the shared records list; the fragments are built once, after the last page.
        pageNum = wrapper.pageInfo.getNextPage();
        List<UserHabitRecord> newPage = wrapper.pageInfo.list;
        records.addAll(newPage);
        // Requests follow one another: each response triggers the next request until the last
        // page, and only then are the fragments built.
        if (pageNum != 0) loadRecords(); else initFragments();
    }

    private void showRetryDialog()
    {
        // Runs the login flow with MemberRecordLoginCheck holding this activity.
        LoginRequest.login(this, new MemberRecordLoginCheck(this));
    }

    private Map<String, String> buildRecordParams()
    {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", PAGE_SIZE + "");
        map.put("userHabitId", userHabitId + "");
        // The "userId" parameter carries the member's id from the intent, not the logged-in
        // user's.
        map.put("userId", memberUserId + "");
        map.put("orderByTime", "1");
        return map;
    }

}
