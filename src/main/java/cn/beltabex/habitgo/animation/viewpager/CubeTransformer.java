/*
 * Rotates ViewPager pages about their vertical axis like the faces of a cube. A page at position
 * -0.5 pivots on its right edge and turns -45 degrees, one at 0.5 pivots on its left edge and
 * turns 45, and pages past 1 are left unchanged.
 */
package cn.beltabex.habitgo.animation.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class CubeTransformer implements ViewPager.PageTransformer{
		@Override
		public void transformPage(View view, float position) {
			if(position <= 0.0f ){
				ViewHelper.setPivotX(view,view.getMeasuredWidth());
				ViewHelper.setPivotY(view,view.getMeasuredHeight()*0.5f);
				ViewHelper.setRotationY(view,90*position);
			} else if(position <= 1.0f){
				ViewHelper.setPivotX(view, 0);
				ViewHelper.setPivotY(view,view.getMeasuredHeight()*0.5f);
				ViewHelper.setRotationY(view, 90*position);
			}
		}
	}
