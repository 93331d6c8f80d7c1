/*
 * Base of the helper chain, holding the references its subclasses share. ActivityHelper's
 * constructors fill in host, context and activity. The fragment activity and action bar delegate
 * stay null until their setters are called, and ActionBarHelper checks them for null.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.core;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.dalbedex.productivity.lib.ToastHelper;

public class ContextHolder {
	private FragmentActivity fragmentActivity;
	private AppCompatActivity actionBarDelegate;
	protected ActivityHelper host;
	protected Context context;
	protected Activity activity;
	/**
	 * Each instance gets a new ToastHelper, and init passes it the activity or context.
	 */
	protected ToastHelper helper = new ToastHelper();

	public final void setFragmentActivity(FragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
	}

	public final void setActionBarDelegate(AppCompatActivity actionBarDelegate) {
		this.actionBarDelegate = actionBarDelegate;
	}

	public final Context getContext() {
		return context;
	}

	public final Activity getActivity() {
		return activity;
	}

	public final ToastHelper getHelper() {
		return helper;
	}

	public final FragmentActivity getFragmentActivity() {
		return fragmentActivity;
	}

	public final AppCompatActivity getActionBarDelegate() {
		return actionBarDelegate;
	}
}
