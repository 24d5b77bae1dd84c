package cn.beltabex.habitgo.fragment;

import com.nineoldandroids.a.a;

class LoginAnimatorListener implements a.a_2{
	final LoginFragment fragment;

	LoginAnimatorListener(LoginFragment loginFragment) {
		fragment = loginFragment;
	}

	@Override
	public void a(a animator) {

	}

	@Override
	public void b(a animator) {

	}

	@Override
	public void c(a animator) {
		fragment.activity.switchFragment();
	}

	@Override
	public void d(a animator) {

	}

}
