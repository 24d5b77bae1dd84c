/*
 * Shows the personal home page: the stored honor title, the days since registration, the head
 * image, and rows that open the settings, title, agreement, album, growth record and baby home
 * screens. onCreateView fills the views and then binds the clicks; bindClicks must come second
 * because it uses the head ImageView that initViews looks up. The head image is fetched again on
 * every resume, from the URL kept in preferences.
 */
package cn.beltabex.habitgo.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.agreement.AgreementActivity;
import cn.beltabex.habitgo.act.album.AlbumTimeActivity;
import cn.beltabex.habitgo.act.friend.TitleDetialActivity;
import cn.beltabex.habitgo.act.person.BabyHomeActivity;
import cn.beltabex.habitgo.act.person.GrowRecordActivity;
import cn.beltabex.habitgo.act.person.PersonSetActivity;
import cn.beltabex.habitgo.fragment.base.BaseHomeoverFragment;
import cn.beltabex.habitgo.utils.PreferenceStore;
import cn.beltabex.habitgo.utils.common.HttpRequestHelper;

/**
 * 个人信息页面
 */
public class PersonHomeFragment extends BaseHomeoverFragment implements  View.OnClickListener {

    private TextView tv;
    private ImageView iv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_person_home, container, false);
        initViews();
        bindClicks();
        return rootView;
    }
    private void initViews(){
        tv = (TextView)rootView.findViewById(R.id.tv_title_person_home);
        String userHonor = PreferenceStore.loadString(homeoverActivity, "user_info", "userHonor", null);
        // The layout's own text stays when no honor is stored or the stored one is empty.
        if(TextUtils.isEmpty(userHonor)==false){
            tv.setText(userHonor);
        }
        iv = (ImageView) rootView.findViewById(R.id.iv_head_person_home);
        TextView day=(TextView)rootView.findViewById(R.id.tv_day_person_home);
        // Concatenating with "" turns the day count into a string for setText.
        day.setText(homeoverActivity.getDaysSinceRegister()+"");
    }

    // 重新加载头像
    @Override
    public void onResume() {
        super.onResume();
        loadHeadImage();
    }
    private void loadHeadImage(){
        // The URL is read from preferences at each call, so a head URL stored while another screen
        // was open is shown when this page resumes.
        HttpRequestHelper.loadImage2(PreferenceStore.getHeadUrl(homeoverActivity),iv);
    }
    private void bindClicks(){
        iv.setOnClickListener(this);
        rootView.findViewById(R.id.ll_honor_person_home).setOnClickListener(this);
        rootView.findViewById(R.id.ll_agreement_person_home).setOnClickListener(this);
        rootView.findViewById(R.id.ll_alarm_person_home).setOnClickListener(this);
        rootView.findViewById(R.id.ll_habit_list_person_home).setOnClickListener(this);
        rootView.findViewById(R.id.ll_baby_home_person_home).setOnClickListener(this);
    }
    // 页面可见时设置标题
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The title is set only when the page becomes visible and the activity is attached. Hiding
        // the page leaves the previous title in place.
        if (isVisibleToUser && homeoverActivity != null){
            title = "麻麻说，要与小伙伴一起玩耍";
        }
    }

    @Override
    public void onClick(View v) {
        // The cases that call setClass share this one Intent; the title and album cases build
        // their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_head_person_home:
                intent.setClass(homeoverActivity, PersonSetActivity.class);
                openActivity(intent);
                break;
            case R.id.ll_honor_person_home:
                openActivity(new Intent(homeoverActivity, TitleDetialActivity.class));
                break;
            case R.id.ll_agreement_person_home:
                intent.setClass(homeoverActivity, AgreementActivity.class);
                openActivity(intent);
                break;
            case R.id.ll_alarm_person_home:
                Intent intent1 = new Intent(homeoverActivity, AlbumTimeActivity.class);
                // This case starts the activity directly on the host instead of going through
                // openActivity.
                homeoverActivity.startActivity(intent1);
                break;
            case R.id.ll_habit_list_person_home:
                intent.setClass(homeoverActivity, GrowRecordActivity.class);
                openActivity(intent);
                break;
            case R.id.ll_baby_home_person_home:
                intent.setClass(homeoverActivity, BabyHomeActivity.class);
                openActivity(intent);
                break;
        }
    }
}
