/*
 * Hosts a habit setup flow made of four fragments that share one container: a choice page followed
 * by day, alarm and final pages. All four fragments are added once in onCreate, with only the
 * first one shown, and switchFragment swaps which one is visible instead of replacing them. The
 * public methods build one HabigoInfo at a time: createHabit starts it, the setters fill it in,
 * addCurrentHabit stores it in habitList and finishHabit releases it. toJson2 serialises the
 * stored list with Gson.
 */
package cn.beltabex.habitgo.act.habigo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.HomeoverActivity;
import cn.beltabex.habitgo.bean.HabigoInfo;
import cn.beltabex.habitgo.fragment.base.BaseHabitChoiceFragment;
import cn.beltabex.habitgo.fragment.habitchoice.ClockSetFragment;
import cn.beltabex.habitgo.fragment.habitchoice.DateSetFragment;
import cn.beltabex.habitgo.fragment.habitchoice.FingerSetFragment;
import cn.beltabex.habitgo.fragment.habitchoice.HabitChoiceFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HabitAddActivity extends FragmentActivity {
	/**
	 * These are the page indexes switchFragment accepts. Any other value makes getFragment return
	 * null.
	 */
	public static final int PAGE_CHOICE_ICO = 0;
	public static final int PAGE_SET_DATE = 1;
	public static final int PAGE_SET_ALARM = 2;
	public static final int PAGE_FINGER = 3;
	private int habitTypeId;
	private HabigoInfo currentHabit;
	private List<HabigoInfo> habitList;

	private HabitChoiceFragment choiceIcoFragment;
	private DateSetFragment setDateFragment;
	private ClockSetFragment setAlarmFragment;
	private FingerSetFragment fingerFragment;
	private BaseHabitChoiceFragment currentFragment;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_habit_add);
		fragmentManager = getSupportFragmentManager();
		initHabitType();
		initFragments();
	}

	@Override
	public void onBackPressed() {
		// From the day page, back returns to the choice page and abandons the habit in progress,
		// deselecting its item. From the alarm page it goes back one page. From any other page it
		// leaves for HomeoverActivity.
		if (setDateFragment.isVisible()) {
			switchFragment(0);
			finishHabit();
		} else if (setAlarmFragment.isVisible()) {
			switchFragment(1);
		} else {
			final Intent intent = new Intent(this, HomeoverActivity.class);
			intent.putExtra("TYPE", 4);
			startActivity(intent);
			finish();
		}
	}

	private void initHabitType() {
		// Falls back to habit type 1 when the starting intent has no habitTypeId extra.
		habitTypeId = getIntent().getIntExtra("habitTypeId", 1);
		habitList = new ArrayList<HabigoInfo>();
	}

	private void initFragments() {
		choiceIcoFragment = new HabitChoiceFragment();
		setDateFragment = new DateSetFragment();
		setAlarmFragment = new ClockSetFragment();
		fingerFragment = new FingerSetFragment();
		final Bundle paraBundle = new Bundle();
		paraBundle.putInt("mNeedShowHabitTypeId", habitTypeId);
		choiceIcoFragment.setArguments(paraBundle);
		// All four fragments are added in one transaction and three are hidden. Hidden fragments
		// stay attached, so their views survive page switches.
		fragmentManager.beginTransaction()
				.add(R.id.rl_fragment_habit_add, choiceIcoFragment, "choiceIco")
				.add(R.id.rl_fragment_habit_add, setDateFragment, "setDate").hide(setDateFragment)
				.add(R.id.rl_fragment_habit_add, setAlarmFragment, "setAlarm").hide(setAlarmFragment)
				.add(R.id.rl_fragment_habit_add, fingerFragment, "finger").hide(fingerFragment).commit();
		currentFragment = choiceIcoFragment;
	}

	public void switchFragment(final int index) {
		final BaseHabitChoiceFragment next = getFragment(index);
		// Asking for the page that is already shown does nothing.
		if (next != currentFragment) {
			fragmentManager.beginTransaction().show(next).hide(currentFragment).commit();
			currentFragment = next;
		}
	}

	private BaseHabitChoiceFragment getFragment(final int index) {
		BaseHabitChoiceFragment next = null;
		switch (index) {
		case PAGE_CHOICE_ICO:
			// Before the choice page is shown again, its select mode is refreshed from the size of
			// habitList.
			refreshChoiceState();
			next = choiceIcoFragment;
			break;
		case PAGE_SET_DATE:
			next = setDateFragment;
			break;
		case PAGE_SET_ALARM:
			next = setAlarmFragment;
			break;
		case PAGE_FINGER:
			next = fingerFragment;
			break;
		}
		return next;
	}
	
	public void removeHabit(final String itemId) {
		// Removes only the first habit whose item id matches. An unknown id leaves the list
		// unchanged but still refreshes the select mode.
		for(int i = 0 ; i < habitList.size() ; i++) {
			if(itemId.equals(habitList.get(i).getHabitItemId())) {
				habitList.remove(habitList.get(i));
				break;
			}
		}
		Log.d("remove",habitList.toString());
		refreshChoiceState();
	}
	
	private void refreshChoiceState() {
		// Select mode is on whenever at least one habit has been stored. For example, it is off
		// with an empty list and on after one addCurrentHabit.
		choiceIcoFragment.setSelectMode(0==habitList.size() ? false : true );
	}

	public void createHabit(final String id) {
		currentHabit = new HabigoInfo(id);
	}

	public void finishHabit() {
		// Needs a habit started by createHabit. After this call currentHabit is null until the
		// next createHabit.
		final String finishedItemId = currentHabit.getHabitItemId();
		currentHabit = null;
		choiceIcoFragment.deselectItem(finishedItemId);
		System.out.println(finishedItemId);
	}

	public void setHowDays(final int days) {
		// This setter and the two below write to currentHabit, so createHabit must be called
		// first.
		currentHabit.setHowDays(days);
	}
	
	public void setIsAlarmClock(final boolean bool) {
		currentHabit.setIsAlarmClock(bool);
	}

	public void setAlarmClockTime(final String time) {
		currentHabit.setAlarmClockTime(time);
	}
	
	public String toJson2() {
		return new Gson().toJson(habitList);
	}
	
	public int getHabitCount() {
		return habitList.size();
	}

	public void addCurrentHabit() {
		// The list stores the same object, not a copy, so setter calls made before finishHabit
		// still change the stored habit.
		habitList.add(currentHabit);
		Log.d("habitAct", habitList.toString());
	}
}
