package cn.beltabex.habitgo.fragment;

import com.nineoldandroids.a.a;

class RegisterAnimatorListener implements a.a_2 {
	final RegisterFragment fragment;

	RegisterAnimatorListener(RegisterFragment registerFragment) {
		fragment = registerFragment;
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
