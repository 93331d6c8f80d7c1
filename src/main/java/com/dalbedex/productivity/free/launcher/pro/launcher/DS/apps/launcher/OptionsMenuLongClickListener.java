/*
 * A long press on the attached view opens the host activity's options menu.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.View;

final class OptionsMenuLongClickListener implements View.OnLongClickListener {

    private LauncherScreen screen;

    OptionsMenuLongClickListener(LauncherScreen screen) {
        this.screen = screen;
    }

        @Override
	    public final boolean onLongClick(View optionsLayout) {

            // Open the options menu from here
            screen.host.getActivity().openOptionsMenu();

            // Returning false reports the long click as not consumed.
            return false;
        }
}
