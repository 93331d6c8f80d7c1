package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.View;

/**
 * Switches the app grid between shown and hidden. The grid is built first unless widgets are
 * pending.
 */
final class ToggleClickListener implements View.OnClickListener {
    private LauncherScreen screen;

    ToggleClickListener(LauncherScreen screen) {
        this.screen = screen;
    }

        @Override
        public final void onClick(View v) {

            if (!screen.widgetsPending) {
                LauncherScreen.markWidgetsPending(screen, true);
                screen.loadWidgetsInto(screen.appsView);

                // Marked as handled so that a drag ending afterwards does not hide the grid again.
                screen.dragActive = true;
            }

            screen.setAppGridVisible(!screen.isAppGridVisible());

        }
}
