/*
 * Does the same host wiring as BaseComponent, but as the base for a list adapter.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.app.Activity;
import android.content.Context;
import android.widget.BaseAdapter;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.lib.ToastHelper;

public abstract class BaseListComponent extends BaseAdapter{

	
	public BaseListComponent(ActivityHelper host) {
			
		this.host = host;
		this.context = this.host.getContext();
		this.activity = this.host.getActivity();
		this.toolkit = host.getHelper();
	}

	/**
	 * The initializer runs first, and the constructor then overwrites it with host.getHelper().
	 */
	protected ToastHelper toolkit = new ToastHelper();

	protected Activity activity;
	public ActivityHelper host;
	public Context context;

	
}
