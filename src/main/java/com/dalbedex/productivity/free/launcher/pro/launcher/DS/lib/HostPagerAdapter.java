/*
 * Base ViewPager adapter that keeps the host and its context for subclasses, which supply the
 * pages.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.lib.ToastHelper;

public abstract class HostPagerAdapter extends PagerAdapter {

	// reference to parent activity
	private ActivityHelper host;
	protected Context context;
	
	public HostPagerAdapter(ActivityHelper host) {
		
		new ToastHelper();
		this.host = host;
		
		this.context = this.host.getContext();
		this.host.getActivity();
				
		this.host.getHelper();
	}

	// boilerplate methods
	@Override public final boolean isViewFromObject(View view, Object item) { return (view == (View) item); }
	/**
	 * isViewFromObject compares by identity and this method casts the object to a View, so each
	 * page object a subclass returns must be the very View it added to the ViewPager.
	 */
	@Override public final void destroyItem(View container, int position, Object obj) { ((ViewPager)container).removeView((View)obj); }
}
