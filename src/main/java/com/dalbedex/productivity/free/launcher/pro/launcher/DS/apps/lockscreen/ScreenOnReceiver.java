/*
 * Handles screen-on broadcasts for the lockscreen service given at construction: it sets the armed
 * flag through LockscreenManager, restarts the watchdog, then calls watchForeground with the
 * receiving context. Because the flag is written first, whatever the restarted watchdog checks
 * already sees the lockscreen armed.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

final class ScreenOnReceiver extends BroadcastReceiver
{
    private DSS_lockscreen service;

    ScreenOnReceiver(DSS_lockscreen lockscreen)
    {
        service = lockscreen;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        Utils.logDebug("DSS_lockscreen", "screen on receiver on DS service");
        // Arms the lockscreen and restarts the service's work through watchForeground.
        LockscreenManager.setActive(context, true);
        service.restartWatchdog();
        service.watchForeground(context);
    }
}
