/*
 * Sets up the profile tables once per preference store. On first run, construction sets a saved
 * flag and recreates the profile apps and profile settings tables; any later construction only
 * logs.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.core;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileAppsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfileSettingsTable;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.HostedComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class DbInstaller extends HostedComponent {
	/**
	 * Preference key of the installed flag; clearing it makes the next construction recreate both
	 * tables.
	 */
	private static String installedKey = "__P_DS_IS_DB_INSTALLED";

	public DbInstaller(ActivityHelper parentHost) {
		super(parentHost);
		if (!parentHost.getBoolean(installedKey, false)) {
			Utils.logDebug("DS_TOOLS", "Install script invoked");
			parentHost.savePreferenceBoolean(installedKey, true);		

			new ProfileAppsTable(host).recreateTable();		
			new ProfileSettingsTable(host).recreateTable();
		} else {
			Utils.logDebug("DS_TOOLS", "db already installed");
		}
	}

}
