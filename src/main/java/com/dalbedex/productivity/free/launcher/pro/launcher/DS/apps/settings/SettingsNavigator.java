/*
 * Routes settings sub-pages by string. openSettingsPage starts DSA_Settings in a new task carrying
 * the route, and that activity calls navigateTo, which maps each known route to the component that
 * draws it. The route strings here must match those sent by SettingsListAdapter and the default
 * set in DSA_Settings.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.LockscreenChooser;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.VolumeProfile;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.HostedComponent;

public final class SettingsNavigator extends HostedComponent {

    public SettingsNavigator(ActivityHelper activityHelper) {
        super(activityHelper);
    }
    public final void openSettingsPage(String route) {
        this.activity.startActivity(new Intent(this.context, DSA_Settings.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(DSA_Settings.EXTRA_ACTION, route));
    }

    public final void navigateTo(String route) {
        // Matches are exact and case-sensitive, and an unknown route draws nothing; for example
        // "MANAGE_PROFILE_2_RT" calls manageRingtone(2) and "HIDE_PROFILE_1_APPS" calls
        // showProfileApps(1).
        if (route.equals("SETTINGS_HOME"))
            new AdminSettingsPage(this.host).openSettingsHome();
        else if (route.equals("CHOOSE_LOCKSCREEN"))
            new LockscreenChooser(this.host).show();
        else if (route.equals("HIDE_PROFILE_1_APPS"))
            (new VolumeProfile(this.host)).showProfileApps(1);
        else if (route.equals("HIDE_PROFILE_2_APPS"))
            (new VolumeProfile(this.host)).showProfileApps(2);
        else if (route.equals("MANAGE_PROFILE_0_RT"))
            (new VolumeProfile(this.host)).manageRingtone(0);
        else if (route.equals("MANAGE_PROFILE_1_RT"))
            (new VolumeProfile(this.host)).manageRingtone(1);
        else if (route.equals("MANAGE_PROFILE_2_RT"))
            (new VolumeProfile(this.host)).manageRingtone(2);
    }
}
