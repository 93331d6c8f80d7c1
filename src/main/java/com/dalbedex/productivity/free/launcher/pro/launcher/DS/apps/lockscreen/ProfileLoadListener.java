/*
 * Callback for a chosen profile index: onIndex applies that index on the launcher, shows the host
 * helper's loading indicator, then finishes the launcher's activity. It reads the launcher's host
 * and activity fields directly, so both must be set before the callback fires.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.VolumeProfile;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class ProfileLoadListener implements IndexCallback
{
    private HiveLockLauncher launcher;

    ProfileLoadListener(HiveLockLauncher launcher)
    {
        this.launcher = launcher;
    }

    @Override
    public final void onIndex(int profileType)
    {
        launcher.applyProfile(profileType);
        ActivityHelper helper = launcher.host;
        String message = "Loading " + VolumeProfile.profileName(profileType, false) + " profile....";
        helper.showLoading();
        launcher.activity.finish();
    }
}
