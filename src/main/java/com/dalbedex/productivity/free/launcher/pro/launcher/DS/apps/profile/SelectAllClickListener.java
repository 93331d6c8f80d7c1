package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.view.View;

/**
 * Checks every app for the profile, using the adapter the loader created in onPreExecute.
 */
final class SelectAllClickListener implements View.OnClickListener {
	
	private AppsLoader owner;
	
	SelectAllClickListener(AppsLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.adapter.allowAll();	
	}
}
