package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.View;

/**
 * Switches the app grid between shown and hidden. The grid is built first unless it is already
 * loaded.
 */
final class ToggleClickListener implements View.OnClickListener {
    private LauncherScreen screen;

    ToggleClickListener(LauncherScreen screen) {
        this.screen = screen;
    }

        @Override
        public final void onClick(View v) {

            if (!screen.appGridLoaded) {
                LauncherScreen.markAppGridLoaded(screen, true);
                screen.loadAppsInto(screen.appsView);

                // Marked as handled so that a drag ending afterwards does not hide the grid again.
                screen.dropHandled = true;
            }

            screen.setAppGridVisible(!screen.isAppGridVisible());

        }
}
