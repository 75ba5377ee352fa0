/*
 * ViewPager whose page-change animation always lasts duration milliseconds and whose swiping can
 * be switched off. The constructor uses reflection to swap ViewPager's private mScroller for a
 * DurationScroller. If that fails, the error is logged and the stock scroller keeps its own
 * timing, so setDuration then has no effect.
 */
package com.wg.myhome.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.wg.myhome.kit.LogKit;

import java.lang.reflect.Field;

@SuppressWarnings("ALL")
public final class FragmentViewPager extends ViewPager {

	public class DurationScroller extends Scroller {
		public DurationScroller(Context context) {
			super(context);
		}

		/**
		 * Drops the requested duration and forwards to the four-argument overload. That overload
		 * reads duration at scroll time, so setDuration applies from the next scroll on.
		 */
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			this.startScroll(startX, startY, dx, dy);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, FragmentViewPager.this.duration);
		}
	}


	public FragmentViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

		try {
			Field scroller = ViewPager.class.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			scroller.set(this, new DurationScroller(getContext()));
		} catch (Exception e) {
			LogKit.e(FragmentViewPager.class , e.getMessage(), e);
		}
	}



	private int duration = 500;
	private boolean slidable = true;

	public int getDuration() {
		return duration;
	}
	
	public void setDuration(final int duration) {
		this.duration = duration;
	}

	public boolean isSlidable() {
		return slidable;
	}
	
	public void setSlidable(final boolean slidable) {
		this.slidable = slidable;
	}	


	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// With slidable false, both touch methods return false, which blocks swipes while
		// setCurrentItem still changes pages.
		return slidable && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return slidable && super.onTouchEvent(event);
	}

}
