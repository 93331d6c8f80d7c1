/*
 * Carries one Eula entry from AppListLoader's load loop to the caller's ValueCallback. Each
 * instance is posted to the UI thread, so the callback receives the apps one at a time, in the
 * loader's sorted order.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.Eula;

final class AppItemAdder implements Runnable {
    private final ValueCallback callback;
    private final Eula appInfo;

    AppItemAdder(AppListLoader asyncTaskLoader, ValueCallback callback, Eula app) {
        this.callback = callback;
        appInfo = app;
    }

    @Override
    public void run() {
        callback.onValue(appInfo);
    }
}
