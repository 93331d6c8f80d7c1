/*
 * Stops the adapter's preview ringtone when the dialog is cancelled, such as by a back press; a
 * null field means no ringtone was loaded.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.content.DialogInterface;

final class StopRingtoneCancelListener implements DialogInterface.OnCancelListener {

    private ProfileOptionsAdapter host;

    StopRingtoneCancelListener(ProfileOptionsAdapter adapter) {
        host = adapter;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (host.ringtone != null) {
            host.ringtone.stop();
        }
    }
}
