package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.TextCallback;

/**
 * Receives the key of the icon the hive lock was dragged to and hands it to HiveLockLauncher.
 */
final class HiveLockCallback implements TextCallback
{
    private DSA_lockscreen lockscreen;

    HiveLockCallback(DSA_lockscreen lockscreen)
    {
        this.lockscreen = lockscreen;
    }

    @Override
    public final void onText(String key)
    {
        // Builds a new launcher for every drop, sharing the lockscreen activity's helper.
        new HiveLockLauncher(lockscreen.helper).handleRequest(key);
    }
}
