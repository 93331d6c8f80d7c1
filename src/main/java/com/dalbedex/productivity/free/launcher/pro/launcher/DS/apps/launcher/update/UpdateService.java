package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.receiver.ReceiverUnregisterer;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;

/**
 * Package-change receiver of the home screen: an app installed, removed or changed marks the app
 * grid for reload. It is registered on the host activity when built and unregistered when the
 * activity is destroyed.
 */
public final class UpdateService extends BroadcastReceiver {

    public final ActivityHelper activity;
    private final LauncherScreen screen;

    public UpdateService(ActivityHelper host, LauncherScreen screen) {
        this.activity = host;
        this.screen = screen;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI as data; a filter with no data scheme would not
        // match them, so none would arrive.
        filter.addDataScheme("package");
        host.getActivity().registerReceiver(this, filter);
        // Each construction registers one receiver and adds one matching unregister callback, so
        // registrations stay balanced when the activity is destroyed.
        host.addDestroyCallback(new ReceiverUnregisterer(this, this));
    }

    /**
     * All three actions are handled alike; the action is not read.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Pages are rebound and an app grid that was already loaded is loaded again; one never
        // loaded is loaded on the next toggle anyway.
        screen.resumeRefresh();
    }
}
