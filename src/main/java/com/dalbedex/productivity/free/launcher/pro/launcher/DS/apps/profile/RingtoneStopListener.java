/*
 * Pause callback registered by ProfileOptionsAdapter on its helper. It ignores the index and stops
 * the adapter's ringtone, if one is set.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

final class RingtoneStopListener implements IndexCallback {
    private ProfileOptionsAdapter owner;

    RingtoneStopListener(ProfileOptionsAdapter profileOptionsAdapter) {
        this.owner = profileOptionsAdapter;
    }

    @Override
    public final void onIndex(int index) {
        if (this.owner.ringtone != null) {
            this.owner.ringtone.stop();
        }
    }
}
