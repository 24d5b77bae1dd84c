package cn.beltabex.habitgo.act.award;

import android.os.Bundle;

import cn.beltabex.habitgo.R;
import cn.beltabex.habitgo.act.base.BaseActivity;
import cn.beltabex.habitgo.fragment.home.ExchangeHomeFragment;

public class AwardHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_home);
        setupHomeFragment();
    }

    private void setupHomeFragment() {
        // ExchangeHomeFragment goes into fl_contain_award_home under the tag "home". An instance
        // restored by the fragment manager is kept.
        if (getSupportFragmentManager().findFragmentByTag("home") != null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_contain_award_home, new ExchangeHomeFragment(), "home")
                .commit();
    }

}
