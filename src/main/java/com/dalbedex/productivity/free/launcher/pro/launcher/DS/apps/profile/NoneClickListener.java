/*
 * Click handler that calls denyAll on the app adapter of the AppsLoader it was built with.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.view.View;

final class NoneClickListener implements View.OnClickListener {
	
	private AppsLoader owner;
	
	NoneClickListener(AppsLoader owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		owner.adapter.denyAll();	
	}
}
