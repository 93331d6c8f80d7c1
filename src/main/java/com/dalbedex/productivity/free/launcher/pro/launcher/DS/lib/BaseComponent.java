/*
 * Gives subclasses the host's ActivityHelper, Context, Activity and toast helper as public fields,
 * all taken from the host in the constructor, which fails on a null host.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.app.Activity;
import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.lib.ToastHelper;

public abstract class BaseComponent {

	
	public BaseComponent(ActivityHelper host) {
			
		this.host = host;
		this.context = this.host.getContext();
		this.activity = this.host.getActivity();
		this.toolkit = host.getHelper();
	}

	/**
	 * This initial instance is replaced in the constructor by host.getHelper().
	 */
	public ToastHelper toolkit = new ToastHelper();

	public Activity activity;
	public ActivityHelper host;
	public Context context;

	
}
