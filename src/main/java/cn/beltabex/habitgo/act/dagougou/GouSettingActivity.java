/*
 * Edits one habit agreement's settings, held as strings in settingMap and shown across a
 * three-page ViewPager that opens on the middle page. initData reads the "habitInfo" extra and
 * reuses the map stored in GouHomeFragment.habitParamCache under its agreement id, or else builds
 * one from the agreement info. initData must run before initViews, because it creates the adapter
 * that initViews hands to the pager. The public getters and setters read and write the map, and
 * the commit button on page 1 posts the whole map to two endpoints.
 */
package cn.beltabex.habitgo.act.dagougou;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.bean.userInfo.UserHabitInfo;
import cn.beltabex.habitgo.fragment.gougou.AlarmSettingFragment;
import cn.beltabex.habitgo.fragment.gougou.CycleSettingFragment;
import cn.beltabex.habitgo.fragment.gougou.GouHomeFragment;
import cn.beltabex.habitgo.fragment.gougou.HomeSettingFragment;
import cn.beltabex.habitgo.utils.DateUtils;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GouSettingActivity extends BaseActivity implements View.OnClickListener
{

    private ViewPager viewPager;
    private AlarmSettingFragment recordFragment;
    private View deleteButtonView;
    private TextView commitText;
    private HomeSettingFragment dayFragment;
    private FragmentListAdapter pagerAdapter;
    private List<Fragment> fragments;
    UserHabitInfo habitInfo;
    /**
     * Epoch-millisecond form of the "alarmClockTime" string in settingMap; setAlarmClockTime
     * updates both together.
     */
    private long alarmClockMillis;
    /**
     * All values are strings; flags are stored as "1" or "0", and "howDays" as a day count.
     */
    Map<String, String> settingMap;
    /**
     * Replaced by a new dialog on every delete click.
     */
    Dialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gou_setting);
        // Order matters: initData creates pagerAdapter before initViews attaches it, and initViews
        // finds deleteButtonView before bindListeners sets its click listener.
        initData();
        initViews();
        bindListeners();
    }

    private void initViews()
    {
        deleteButtonView = findViewById(R.id.iv_delete_setting_gou);
        deleteButtonView.setVisibility(View.INVISIBLE);
        deleteButtonView.setVisibility(View.VISIBLE);
        commitText = (TextView) findViewById(R.id.tv_commit_setting_gou);
        viewPager = (ViewPager) findViewById(R.id.vp_setting_gou);
        viewPager.setAdapter(pagerAdapter);
        // Page 1 is the middle of the three pages, so the side pages 0 and 2 are reached from it
        // and both lead back to it.
        viewPager.setCurrentItem(1);
    }

    private void initData()
    {
        // The intent must carry a "habitInfo" extra; without it habitInfo is null and the cache
        // lookup below throws.
        habitInfo = (UserHabitInfo) getIntent().getSerializableExtra("habitInfo");
        if (GouHomeFragment.habitParamCache.containsKey(habitInfo.getAgreementId() + ""))
        {
            settingMap = GouHomeFragment.habitParamCache.get(habitInfo.getAgreementId() + "");
        }
        else
        {
            initSettingMap();
        }
        // alarmClockMillis starts from settingMap, so a cached map's saved time wins over the
        // agreement info. Only setAlarmClockTime changes it afterwards.
        alarmClockMillis = DateUtils.getMillis(DateUtils.parseDateTime(settingMap.get("alarmClockTime")));
        // The order added here fixes the page indices: 0 is the CycleSettingFragment, 1 is
        // dayFragment and 2 is recordFragment. onClick and onBackPressed rely on page 2 being
        // recordFragment.
        recordFragment = new AlarmSettingFragment();
        dayFragment = new HomeSettingFragment();
        fragments = new ArrayList<Fragment>();
        fragments.add(new CycleSettingFragment());
        fragments.add(dayFragment);
        fragments.add(recordFragment);
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
    }

    protected void onDataLoaded(String jsonString)
    {

    }

    private void bindListeners()
    {
        findViewById(R.id.tv_commit_setting_gou).setOnClickListener(this);
        deleteButtonView.setOnClickListener(this);
    }

    public void setPage(int index)
    {
        try
        {
            viewPager.setCurrentItem(index);
        }
        catch (Exception e)
        {
            // Any failure is rethrown as IllegalArgumentException. Its message quotes
            // pagerAdapter.getCount() - 1 as the upper bound.
            throw new IllegalArgumentException("页码必须在0到" + (pagerAdapter.getCount() - 1) + "之间（包含）");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_commit_setting_gou:
                // Page 0 returns to page 1, page 1 submits, and page 2 calls recordFragment.scheduleAlarm()
                // and then returns to page 1.
                switch (viewPager.getCurrentItem())
                {
                    case 0:
                        viewPager.setCurrentItem(1);
                        break;
                    case 1:
                        submitSettings();
                        break;
                    case 2:
                        recordFragment.scheduleAlarm();
                        viewPager.setCurrentItem(1);
                        break;
                }
                break;
            case R.id.iv_delete_setting_gou:
                // Nothing is deleted here; only the dialog's ok button, through
                // AgreementDeleteClickListener, acts on the habit.
                showConfirmDialog("不要离开我!!", "好的习惯需要坚持，您确定放弃习惯\n" + habitInfo.getHabitName() + "的培养嘛?");
                break;
        }
    }

    private void showConfirmDialog(String title, String message)
    {
        confirmDialog = new Dialog(this, android.R.style.Theme_Translucent);
        // Android requires requestWindowFeature before setContentView, or it throws.
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_setting_gou_activity);
        TextView titleText = (TextView) confirmDialog.findViewById(R.id.dialog_title);
        titleText.setText(title);
        TextView messageText = (TextView) confirmDialog.findViewById(R.id.dialog_message);
        messageText.setText(message);
        Button cancel = (Button) confirmDialog.findViewById(R.id.bt_cancel_dialgo);
        // Both button listeners are given this activity rather than the dialog.
        View.OnClickListener dismissListener = new SettingDismissListener(this);
        cancel.setOnClickListener(dismissListener);
        Button ok = (Button) confirmDialog.findViewById(R.id.bt_detele_dialgo);
        ok.setOnClickListener(new AgreementDeleteClickListener(this));
        confirmDialog.show();
    }

    private void submitSettings()
    {
        // The same settingMap goes to the agreement update endpoint and to the public-habit
        // endpoint. Each post has its own callback object holding this activity.
        HttpRequestHelper.post("/habitgo/interfaces/user/agree/update.json", settingMap, new AgreementSaveCallback(this), this);
        HttpRequestHelper.post("/habitgo/interfaces/social/habit/public.json", settingMap, new SettingResponseCallback(this), this);
    }

    /**
     * Normalises the day count to 7, 14, 21 or 28. A value that is not a multiple of 7 becomes 28,
     * and the rest is clamped to 7..28. For example, "14" stays 14, "10" becomes 28, "35" becomes
     * 28 and "0" becomes 7. Non-numeric input stores "28" without updating dayFragment.
     */
    public void setDays(String days)
    {
        try
        {
            int pendT = Integer.valueOf(days);
            if (pendT % 7 != 0)
            {
                pendT = 28;
            }
            if (pendT < 7)
            {
                pendT = 7;
            }
            else if (pendT > 28)
            {
                pendT = 28;
            }
            settingMap.put("howDays", pendT + "");
            dayFragment.setDataText(pendT);
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            settingMap.put("howDays", "28");
        }
    }

    /**
     * Applies the same normalisation as setDays when reading, without writing back. A stored "30"
     * reads as "28" while the map keeps "30". A missing key makes Integer.valueOf(null) throw
     * NumberFormatException, so it reads as "28".
     */
    public String getDays()
    {
        String day;
        try
        {
            int pendT = Integer.valueOf(settingMap.get("howDays"));
            if (pendT % 7 != 0)
            {
                pendT = 28;
            }
            if (pendT < 7)
            {
                pendT = 7;
            }
            else if (pendT > 28)
            {
                pendT = 28;
            }
            day = pendT + "";
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            day = "28";
        }
        return day;
    }

    /**
     * The string must be in the format DateUtils.parseDateTime reads, which is the one
     * initSettingMap writes with formatDateTime.
     */
    public void setAlarmClockTime(String dateTime)
    {
        this.alarmClockMillis = DateUtils.getMillis(DateUtils.parseDateTime(dateTime));
        settingMap.put("alarmClockTime", dateTime);
    }

    public String getAlarmClockTime2()
    {
        return settingMap.get("alarmClockTime");
    }

    public void setPublic(boolean checked)
    {
        if (checked)
            settingMap.put("isPublic", "1");
        else settingMap.put("isPublic", "0");
    }

    /**
     * Any value other than "1", including a missing key, reads as false; the same holds for
     * isAlarmClock.
     */
    public boolean isPublic()
    {
        return "1".equals(settingMap.get("isPublic"));
    }

    public boolean isAlarmClock()
    {
        return "1".equals(settingMap.get("isAlarmClock"));
    }

    public void setAlarmClock(boolean checked)
    {
        if (checked)
            settingMap.put("isAlarmClock", "1");
        else settingMap.put("isAlarmClock", "0");

    }

    public void setDeleteVisible(boolean visible)
    {
        if (visible)
        {
            deleteButtonView.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE, unlike INVISIBLE, frees the button's space in the layout.
            deleteButtonView.setVisibility(View.GONE);
        }
    }

    public void setCommitText(String text)
    {
        commitText.setText(text);
    }

    @Override
    public void onBackPressed()
    {
        // Follows the commit button's paging, except that page 1 finishes without posting
        // settingMap.
        switch (viewPager.getCurrentItem())
        {
            case 0:
                viewPager.setCurrentItem(1);
                break;
            case 1:
                finish();
                break;
            case 2:
                recordFragment.scheduleAlarm();
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private void initSettingMap()
    {
        settingMap = new HashMap<String, String>();
        // getHowDays is stored as is; getDays and setDays normalise it later.
        settingMap.put("howDays", "" + habitInfo.getUserAgreementInfo().getHowDays());
        // getAlarmClockTime is treated as epoch milliseconds and stored as formatted text.
        settingMap.put("alarmClockTime", DateUtils.formatDateTime(new Date(habitInfo.getUserAgreementInfo().getAlarmClockTime())));
        settingMap.put("id", "" + habitInfo.getAgreementId());
        // "id" and "userHabitId" both carry the agreement id.
        settingMap.put("userHabitId", "" + habitInfo.getAgreementId());
        settingMap.put("isAlarmClock", habitInfo.getUserAgreementInfo().getIsAlarmClock());
        settingMap.put("isStamp", habitInfo.getUserAgreementInfo().getIsStamp());
        //公共习惯设置相关
        settingMap.put("isPublic", habitInfo.getIsPublic());
    }

    public UserHabitInfo getHabitInfo()
    {
        return habitInfo;
    }

    public long getAlarmClockMillis()
    {
        return alarmClockMillis;
    }
}
