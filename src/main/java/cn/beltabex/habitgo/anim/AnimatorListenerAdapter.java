package cn.beltabex.habitgo.anim;

/**
 * The bodies here are empty, so a subclass only overrides the callbacks it cares about.
 */
public abstract class AnimatorListenerAdapter implements com.nineoldandroids.a.a.a_2{

	@Override
	public void a(com.nineoldandroids.a.a animation) {
	}

	@Override
	public void d(com.nineoldandroids.a.a animation) {
		
	}

	@Override
	public void b(com.nineoldandroids.a.a animation) {
		
		
	}


}
