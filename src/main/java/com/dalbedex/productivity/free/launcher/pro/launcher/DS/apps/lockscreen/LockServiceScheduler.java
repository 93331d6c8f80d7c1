/*
 * Makes sure the lockscreen service runs and schedules an hourly alarm that starts it again. load
 * checks the running services and starts the service only if no entry has its class name. It then
 * replaces any earlier alarm for the same intent with a repeating one.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

import java.util.Calendar;
import java.util.Iterator;

public final class LockServiceScheduler extends LoaderTask {
    public LockServiceScheduler(ActivityHelper helper) {
        super(helper);
    }

    /**
     * Scans the running services in order and returns true at the first one whose class name
     * equals DSS_lockscreen's. An empty or exhausted list gives false.
     */
    private static boolean isServiceRunning(ActivityHelper helper) {
        ActivityManager manager = (ActivityManager)helper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        Iterator iterator = manager.getRunningServices(Integer.MAX_VALUE).iterator();

        ActivityManager.RunningServiceInfo info;
        do {
            if(!iterator.hasNext()) {
                return false;
            }

            info = (ActivityManager.RunningServiceInfo)iterator.next();
        } while(!DSS_lockscreen.class.getName().equals(info.service.getClassName()));

        return true;
    }

    @Override
    public final Object load(ActivityHelper helper) {
        Intent intent = new Intent(helper.getContext(), DSS_lockscreen.class);
        if(isServiceRunning(helper)) {
            Utils.logDebug("DSS_lockscreen", "DSS_lockscreen already running");
        } else {
            Utils.logDebug("DSS_lockscreen", "Starting DSS_lockscreen");
            helper.getContext().startService(intent);
        }

        Utils.logDebug("DSS_lockscreen", "Scheduling DSS_lockscreen");
        Calendar cal = Calendar.getInstance();
        // restart the service every hour in case it was stopped
        PendingIntent pendingIntent = PendingIntent.getService(helper.getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager)helper.getContext().getSystemService(Context.ALARM_SERVICE);
        // Cancelling first keeps a single repeating alarm however many times load runs. Each run
        // restarts the schedule from the current time.
        alarm.cancel(pendingIntent);
        // The first trigger is due now and later ones come about hourly. Inexact timing lets the
        // system batch them, and RTC_WAKEUP wakes the device.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, pendingIntent);
        return null;
    }
}
