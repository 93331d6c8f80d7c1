/*
 * On each index callback, reads the current profile. If it differs from the profile the page was
 * opened with and is not 0, relaunches the owner's activity so the page is rebuilt for that
 * profile. The index value is ignored.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class ProfileChangeListener implements IndexCallback {
    private final int originalProfile;
    private AdminSettingsPage owner;

    ProfileChangeListener(AdminSettingsPage owner, int originalProfile) {
        this.owner = owner;
        this.originalProfile = originalProfile;
    }

    @Override
    public final void onIndex(int index) {
        int profile = ProfilePrefs.getCurrentProfile(this.owner.context);
        if (profile != this.originalProfile && profile != 0) {
            // The intent is taken before finish, so the new instance starts with the same action
            // and extras.
            Intent intent = this.owner.activity.getIntent();
            this.owner.activity.finish();
            this.owner.activity.startActivity(intent);
        }

    }
}
