/*
 * Runs the last step of the custom habit flow: a three-page ViewPager whose fragments can report
 * settings through the public setters, and buildParams gathers those settings into a string map.
 * The name and icon come from the extras set by the two previous screens and are read again on
 * every onResume. Until a setter runs, the defaults are 7 days, no alarm, not stamped and a null
 * alarm time. Moves between pages go through showNextPage and showPreviousPage, and the back key
 * uses the second of these.
 */
package cn.beltabex.habitgo.act.habigo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.adapter.FragmentListAdapter;
import cn.beltabex.habitgo.fragment.habitchoice.ClockSetFragmentCustom;
import cn.beltabex.habitgo.fragment.habitchoice.DateSetFragmentCustom;
import cn.beltabex.habitgo.fragment.habitchoice.FingerSetFragment2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HabigoSetCustomActivity extends BaseActivity {
private ViewPager viewPager;
private FragmentListAdapter pagerAdapter;
private List<Fragment> fragments;
/**
 * Every value is a String because buildParams puts them straight into a Map<String,String>. The
 * two flags use "1" for yes and "0" for no.
 */
private String habitName,icon,howDays = "7",alarmClockTime,isAlarmClock = "0",isStamp = "0";

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_habigo_set_custom);
	initFragments();
	initViewPager();
}

private void initFragments() {
	// The order in which fragments are added fixes the pager indexes 0, 1 and 2, and both page
	// navigation methods rely on those indexes.
	fragments = new ArrayList<Fragment>();
	fragments.add(new DateSetFragmentCustom());
	fragments.add(new ClockSetFragmentCustom());
	fragments.add(new FingerSetFragment2());
}

@Override
protected void onResume() {
	super.onResume();
	// Name and icon are read again each time the screen comes to the front, from the extras of the
	// intent that started it.
	readExtras();
}

private void readExtras() {
	final Bundle bundle = getIntent().getExtras();
	icon = bundle.getString("Icon");
	habitName = bundle.getString("habitName");
}

private void initViewPager() {
	viewPager = (ViewPager)findViewById(R.id.vp_set_habigo_custom);
	pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(),fragments);
	viewPager.setAdapter(pagerAdapter);
}

public void showNextPage() {
	final int curIndex = viewPager.getCurrentItem();
	// Only pages 0 and 1 move forward. On the last page, index 2, the call does nothing.
	switch(curIndex) {
	case 0:
		viewPager.setCurrentItem(curIndex+1);
		break;
	case 1:
		viewPager.setCurrentItem(curIndex+1);
		break;
	default:
		break;
	}
}

public void showPreviousPage() {
	final int curIndex = viewPager.getCurrentItem();
	// Page 1 steps back to page 0. On page 0 or page 2, the whole screen closes instead of moving
	// back.
	switch(curIndex) {
	case 1:
		viewPager.setCurrentItem(curIndex-1);
		break;
	case 2:
		finish();
		break; 
	default:
		finish();
		break;
	}
}

@Override
public void onBackPressed() {
	showPreviousPage();
}

// Days that are not a multiple of 7 become 28; the result stays within 7..28
public void setHowDays(final int days) {
	// Worked values: 14 stays 14. 10 is not a multiple of 7, so it becomes 28. 0 passes the
	// modulus test and is then raised to 7. 35 is capped to 28.
	int temp = (days%7==0 ? days:28);
	temp = ( temp>=7 ? temp : 7 );
	temp = ( temp>28 ? 28 : temp);
	howDays = ""+temp;
}

public void setAlarmClockTime(String time) {
	alarmClockTime = time;
}

public void setIsAlarmClock(boolean isAlarm) {
	if(isAlarm)
		isAlarmClock = "1";
	else
		isAlarmClock = "0";
}

public void setStamped() {
	isStamp = "1";
}

public Map<String,String> buildParams() {
	// A new map is built on each call. It uses the same Icon and habitName keys as the extras,
	// plus the four settings, which are still at their defaults unless a setter has changed them.
	final Map<String,String> params = new HashMap<String,String>();
	params.put("habitName", habitName);
	params.put("Icon", icon);
	params.put("howDays", howDays);
	params.put("alarmClockTime", alarmClockTime);
	params.put("isAlarmClock", isAlarmClock);
	params.put("isStamp", isStamp);
	return params;
}

}
