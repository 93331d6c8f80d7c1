/*
 * When called, stops the screen's app widget host from listening for widget updates, whatever
 * profile number is passed.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class StopListeningCallback implements IndexCallback {

    private LauncherScreen screen;

    StopListeningCallback(LauncherScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onIndex(int profileNum) {
        try {
            // The call is skipped while the screen has no widget host.
            if (screen.appWidgetHost != null) {
                screen.appWidgetHost.stopListening();
            }
        } catch (NullPointerException e) {
            // ignored
        }
    }
}
