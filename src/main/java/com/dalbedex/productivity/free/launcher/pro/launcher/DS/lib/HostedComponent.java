/*
 * Holds the host, its context, its activity and its toast helper for subclasses; unlike
 * BaseComponent, context and toolkit are protected rather than public.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.app.Activity;
import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.lib.ToastHelper;

public abstract class HostedComponent {

	
	public HostedComponent(ActivityHelper host) {
			
		this.host = host;
		this.context = this.host.getContext();
		this.activity = this.host.getActivity();
		this.toolkit = host.getHelper();
	}

	protected ToastHelper toolkit = new ToastHelper();

	public Activity activity;
	public ActivityHelper host;
	protected Context context;

	
}
