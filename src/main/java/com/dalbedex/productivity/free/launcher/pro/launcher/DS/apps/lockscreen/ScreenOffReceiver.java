package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

final class ScreenOffReceiver extends BroadcastReceiver
{
    private DSS_lockscreen service;

    ScreenOffReceiver(DSS_lockscreen lockscreen)
    {
        service = lockscreen;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Utils.logDebug("DSS_lockscreen", "screen off receiver on DS service");
        // Arms the lockscreen so the next foreground check shows it, then restarts the foreground
        // watchdog and the notification.
        LockscreenManager.setActive(context, true);
        service.restartWatchdog();
        service.showNotification();
    }
}
