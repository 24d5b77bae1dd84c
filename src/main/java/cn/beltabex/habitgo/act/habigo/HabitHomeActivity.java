package cn.beltabex.habitgo.act.habigo;

import android.os.Bundle;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.home.HabigoHomeFragment;

public class HabitHomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_habit_home);
		showHomeFragment();
	}
	
	private void showHomeFragment() {
		// The fragment is tagged "home", and a new instance is made only when none is present.
		if (getSupportFragmentManager().findFragmentByTag("home") != null) {
			return;
		}
		getSupportFragmentManager().beginTransaction().add(R.id.fl_contain_habit_home, new HabigoHomeFragment(),"home").commit();
	}
}
