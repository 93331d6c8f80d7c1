/*
 * Dismisses the dialog on a button click and stops the adapter's preview ringtone if one was
 * loaded, so closing the picker silences it.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.content.DialogInterface;

final class StopRingtoneClickListener implements DialogInterface.OnClickListener {
    private ProfileOptionsAdapter host;

    StopRingtoneClickListener(ProfileOptionsAdapter adapter) {
        host = adapter;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        d.dismiss();
        if (host.ringtone != null) {
            host.ringtone.stop();
        }
    }
}
