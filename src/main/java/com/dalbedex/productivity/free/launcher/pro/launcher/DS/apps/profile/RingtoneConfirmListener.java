/*
 * Confirms the ringtone chosen in a single-choice AlertDialog. It stops the preview, saves the
 * checked entry's URI as the profile's ringtone file and, if that profile is the current one,
 * reapplies the volume profile.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;

final class RingtoneConfirmListener implements DialogInterface.OnClickListener {

    private ProfileOptionsAdapter host;
    private final Uri[] ringtoneUris;
    private final ProfilePrefs settings;

    RingtoneConfirmListener(ProfileOptionsAdapter adapter, Uri[] uris, ProfilePrefs prefs) {
        host = adapter;
        ringtoneUris = uris;
        settings = prefs;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        d.dismiss();
        // The checked row indexes ringtoneUris, so the array must line up with the dialog's items.
        int position = ((AlertDialog) d).getListView().getCheckedItemPosition();
        if (host.ringtone != null) {
            host.ringtone.stop();
        }
        String uri = ringtoneUris[position].toString();
        settings.setRtFile(host.profileNum, uri);
        if (ProfilePrefs.isCurrentProfile(host.context, host.profileNum)) {
            new VolumeProfile(host.host).applyVolumeProfile();
        }

    }
}
