package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.x;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.lib.ToastHelper;

/**
 * Pager adapter base that keeps only the host and its context.
 */
public abstract class HostPagerAdapter extends x {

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
	@Override public final boolean b(View view, Object item) { return (view == (View) item); }
	/**
	 * Removing a page takes its view out of the ViewPager container.
	 */
	@Override public final void a(View container, Object obj) { ((ViewPager)container).removeView((View)obj); }
}
