package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.ShareImageTask;

/**
 * Shares the app image from the host's activity.
 */
public final class ShareManager {

	private ActivityHelper host;

	public ShareManager(ActivityHelper host) {
		this.host = host;
	}

	/**
	 * Saves the share image in the background, then opens the share chooser (ShareImageTask).
	 */
	public final void shareImage() {
		// The activity is fetched from the host on each call rather than kept from construction.
		new ShareImageTask(host.getActivity()).execute();
	}
}
