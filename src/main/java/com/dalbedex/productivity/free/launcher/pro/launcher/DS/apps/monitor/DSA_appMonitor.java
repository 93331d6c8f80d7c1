package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.monitor;

import android.os.Bundle;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

/**
 * Shown by DSS_lockscreen over an app that is hidden in the current profile; its home button goes
 * back to HiveLauncher.
 */
public class DSA_appMonitor extends LockscreenActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before the lookup below, or the home button is not found.
        this.helper.setLayout(R.layout.pg_app_monitor);
        findViewById(R.id.pg_app_monitor_home).setOnClickListener(new LaunchHomeClickListener(this));
    }
}
