/*
 * Click handler that brings the home launcher activity forward from the monitor screen, started
 * with the monitor's context and clearing any activities stacked above an existing instance in the
 * task.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.monitor;

import android.content.Intent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.HiveLauncher;

final class LaunchHomeClickListener implements View.OnClickListener {
    private DSA_appMonitor monitor;

    LaunchHomeClickListener(DSA_appMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onClick(View v) {
        monitor.startActivity(new Intent(monitor.context, HiveLauncher.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
