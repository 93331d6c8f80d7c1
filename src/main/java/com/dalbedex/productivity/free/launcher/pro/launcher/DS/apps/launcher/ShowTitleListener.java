/*
 * Resume callback, registered by AbstractAppAdapter through addResumeCallback, that rereads the
 * label setting for that adapter.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

/**
 * Refreshes the adapter when the label visibility setting has changed.
 */
final class ShowTitleListener implements IndexCallback {
	private AbstractAppAdapter appAdapter;

	ShowTitleListener(AbstractAppAdapter appAdapter) {
		this.appAdapter = appAdapter;
	}

	@Override
	public final void onIndex(int idx) {
		// idx is ignored, and only the current label preference matters.
		Context context = appAdapter.context;
		int layoutType = appAdapter.layoutMode;

		boolean newShowTitle = ProfilePrefs
				.isShowLabel(context);
		// Rebinds only when the setting really changed, so ordinary resumes do not redraw the
		// grid.
		if (appAdapter.showTitle != newShowTitle) {
			appAdapter.showTitle = newShowTitle;
			appAdapter.notifyDataSetChanged();
		}
	}
}
