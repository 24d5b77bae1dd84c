package cn.beltabex.habitgo.animation.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.b.a_2;

public class CubeTransformer implements ViewPager.PageTransformer{
		@Override
		public void transformPage(View view, float position) {
			// Position 0 or below and above 0 up to 1 get separate values; pages beyond 1 are left
			// with whatever they last had. The last argument is 90*position, so -0.5 gives -45 and
			// 1 gives 90.
			if(position <= 0.0f ){
				a_2.b(view,view.getMeasuredWidth());
				a_2.c(view,view.getMeasuredHeight()*0.5f);
				a_2.f(view,90*position);
			} else if(position <= 1.0f){
				a_2.b(view, 0);
				a_2.c(view,view.getMeasuredHeight()*0.5f);
				a_2.f(view, 90*position);
			}
		}
	}
