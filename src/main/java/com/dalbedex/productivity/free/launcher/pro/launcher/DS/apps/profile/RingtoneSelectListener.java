/*
 * Previews a ringtone as the user checks items in the picker. It stops any playing preview, then
 * loads the ringtone for the checked URI and plays it. The ringtone is kept in the adapter's
 * ringtone field so the confirm and cancel listeners can stop it.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.RingtoneManager;
import android.net.Uri;

final class RingtoneSelectListener implements DialogInterface.OnClickListener {

    private ProfileOptionsAdapter host;
    private final Uri[] ringtoneUris;

    RingtoneSelectListener(ProfileOptionsAdapter adapter, Uri[] uris) {
        this.host = adapter;
        this.ringtoneUris = uris;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int position = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
        if ((this.host).ringtone != null) {
            (this.host).ringtone.stop();
        }
        (this.host).ringtone = RingtoneManager.getRingtone(this.host.context, this.ringtoneUris[position]);
        if ((this.host).ringtone != null) {
            (this.host).ringtone.stop();
            (this.host).ringtone.play();
        }
    }
}
