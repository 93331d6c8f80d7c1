/*
 * The index passed to the callback is ignored. Every call rereads the stored profile, so the check
 * repeats on each callback until a mismatch appears.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

/**
 * Restarts the activity when the current profile no longer matches the one the adapter was built with.
 */
final class ProfileChangeRestarter implements IndexCallback {
	private final ActivityHelper host;
	private AppAdapter appAdapter;

	ProfileChangeRestarter(AppAdapter appAdapter, ActivityHelper host) {
		this.appAdapter = appAdapter;
		this.host = host;
	}

	@Override
	public final void onIndex(int idx) {
		int profile = ProfilePrefs.getCurrentProfile(appAdapter.context);
		if (appAdapter.initialProfile != profile) {
			// The intent is read before finish, so the fresh instance is started from the same
			// launch request, with the same action and extras, as the one being closed.
			Intent intent = host.getActivity().getIntent();
			host.getActivity().finish();
			host.getContext().startActivity(intent);
		}
	}
}
