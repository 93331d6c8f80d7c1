package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

/**
 * Rebuilds the pages when the show-label setting has changed since the last call.
 */
final class ProfileLabelCallback implements IndexCallback {

    private LauncherScreen screen;

    ProfileLabelCallback(LauncherScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onIndex(int profileNum) {

        // The incoming index is replaced by the stored current profile.
        profileNum = ProfilePrefs.getCurrentProfile(screen.context);

        boolean currLabelShown = ProfilePrefs.isShowLabel(screen.context);

        // The adapter refresh is skipped when nothing changed or no adapter exists yet, and in
        // that case showLabels is left unchanged.
        if (screen.showLabels != currLabelShown && screen.pageAdapter != null) {
            screen.pageAdapter.notifyDataSetChanged();
            screen.showLabels = currLabelShown;
        }

    }
}
