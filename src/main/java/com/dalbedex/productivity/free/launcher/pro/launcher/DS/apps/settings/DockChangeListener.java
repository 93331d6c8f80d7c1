package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class DockChangeListener implements IndexCallback {
    private final int originalPosition;
    private AdminSettingsPage owner;

    DockChangeListener(AdminSettingsPage owner, int originalPosition) {
        this.owner = owner;
        this.originalPosition = originalPosition;
    }

    @Override
    public final void onIndex(int index) {
        int profile = ProfilePrefs.getCurrentProfile(this.owner.context);
        if (profile != this.originalPosition && profile != 0) {
            Intent intent = this.owner.activity.getIntent();
            this.owner.activity.finish();
            this.owner.activity.startActivity(intent);
        }

    }
}
