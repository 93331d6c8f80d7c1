/*
 * Polls the top running task every half second and drives the lockscreen service from what it
 * finds. When this app is on top, the cache is cleared and the service shows its notification.
 * Otherwise an armed lockscreen is started, and the top activity's class name is checked against
 * the current profile's hidden apps, calling showAppMonitor on a hit. lastActivity, lastClassName
 * and skipCount form a cache that skips repeat checks while the same class stays on top, and a
 * profile change clears it. The thread releases its ActivityHelper on interruption, on a runtime
 * exception and when the loop ends.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

import java.util.List;

final class ForegroundWatcher extends Thread
{
	private String lastActivity = "";
	private String lastClassName = "";
	/**
	 * Polls left before the cached class is checked again: 10 after a hidden-app hit, 50 after a
	 * visible class.
	 */
	private int skipCount = 0;
	private DSS_lockscreen service;
	private int lastProfile = 0;

	public ForegroundWatcher(DSS_lockscreen lockscreen)
	{
		service = lockscreen;
	}

	private void resetState()
	{
		lastActivity = "";
		lastClassName = "";
		skipCount = 0;
	}

	@Override
	public final void run()
	{
		ActivityHelper tmpHost = new ActivityHelper(service.getBaseContext());
		ProfilePrefs tmpPfs = new ProfilePrefs(tmpHost);
		// Seeding lastProfile here keeps the first poll from counting as a profile change.
		int curProfile = ProfilePrefs.getCurrentProfile(service.getBaseContext());
		LockscreenManager lockmgr = new LockscreenManager(tmpHost);
		lastProfile = curProfile;
		while (!isInterrupted())
		{
			try
			{
				// Sleeping first means an interrupt during the wait ends the thread through the
				// InterruptedException handler.
				Thread.sleep(500L);
				ActivityManager mgr = (ActivityManager) service.getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
				List runningTasks = mgr.getRunningTasks(1);
				// Assumes getRunningTasks returns at least one task. An empty list throws, and the
				// watcher ends.
				ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo) runningTasks.get(0);
				String curPackage = task.topActivity.getPackageName();

				if (curPackage.equalsIgnoreCase(service.getBaseContext().getPackageName()))
				{
					Utils.logDebug("thread", "SKIPPED FOR SELF PACKAGE");
					resetState();
					this.service.showNotification();
				}
				else
				{
					if (LockscreenManager.isActive(service.getBaseContext())) {
						lockmgr.startLockscreen();
					}
					PackageManager packageManager = service.getBaseContext().getPackageManager();
					PackageInfo packageInfo = null;
					String shortClassName = (task.topActivity.getShortClassName().toString());
					try
					{
						packageInfo = packageManager.getPackageInfo(curPackage, 0);
						packageInfo.applicationInfo.loadLabel(packageManager).toString();
					}
					catch (PackageManager.NameNotFoundException e)
					{ }
					String className = (task.topActivity.getClassName());
					Utils.logDebug("thread", "FOREGROUND ACTIVITY FOUND:::" + curPackage + ":::" + shortClassName + "::::" + className);
					if (!curPackage.equalsIgnoreCase(service.getBaseContext().getPackageName()))
					{
						int profile = ProfilePrefs.getCurrentProfile(service.getBaseContext());
						if (lastProfile != profile) {
							lastProfile = profile;
							resetState();
							this.service.showNotification();
							Utils.logDebug("thread", "FOREGROUND ACTIVITY CACHE CLEAR");
						}
						// Example: hidden class A sets lastActivity to A and skipCount to 10, so
						// the next 10 polls with A on top show the app monitor without asking the
						// prefs, and the 11th rechecks it.
						if ((lastActivity.equalsIgnoreCase(className)) && (skipCount > 0))
						{
							skipCount -= 1;
							this.service.showAppMonitor();
							continue;
						}
						// A visible class is passed over for 50 polls; any other class falls
						// through to the hidden check.
						if ((lastClassName.equalsIgnoreCase(className)) && (skipCount > 0))
						{
							skipCount -= 1;
							continue;
						}
						if (tmpPfs.isAppHidden(profile, className))
						{
							lastActivity = className;
							skipCount = 10;
							this.service.showAppMonitor();
							continue;
						}
						skipCount = 50;
						lastClassName = className;
					}
				}
			}
			catch (InterruptedException e)
			{
				// Restores the interrupt flag that the exception cleared.
				Thread.currentThread().interrupt();
				tmpHost.release();
				return;
			}
			catch (RuntimeException e)
			{
				tmpHost.release();
				// The exception still ends the thread, after the helper is released.
				throw e;
			}
		}
		tmpHost.release();
	}

}
