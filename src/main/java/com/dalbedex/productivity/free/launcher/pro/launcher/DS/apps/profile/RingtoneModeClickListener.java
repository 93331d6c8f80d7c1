/*
 * Handles Set in the ringer-mode dialog: it maps the checked list row to an AudioManager ringer
 * mode, saves it for the owner's profile, and applies it at once when that profile is current.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.widget.ListView;

final class RingtoneModeClickListener implements DialogInterface.OnClickListener {
    private ProfileOptionsAdapter owner;
    private final int mode;
    private final ProfilePrefs prefs;


    RingtoneModeClickListener(ProfileOptionsAdapter profileOptionsAdapter, int mode, ProfilePrefs prefs) {
        this.owner = profileOptionsAdapter;
        this.mode = mode;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog was built without an item listener, so the checked row is read from the
        // dialog's list.
        AlertDialog ad = (AlertDialog) dialog;
        ListView lv = ad.getListView();
        int checked = lv.getCheckedItemPosition();
        // The mode the dialog opened with is kept if no row is checked, e.g. position -1.
        int mode = this.mode;
        // list order: Normal, Silent, Silent & vibrate
        switch (checked) {
            case 0:
                mode = AudioManager.RINGER_MODE_NORMAL;
                break;
            case 1:
                mode = AudioManager.RINGER_MODE_SILENT;
                break;
            case 2:
                mode = AudioManager.RINGER_MODE_VIBRATE;
                break;
        }
        prefs.setRtType(owner.profileNum, mode);
        if (ProfilePrefs.isCurrentProfile(owner.context, owner.profileNum)) {
            VolumeProfile vp = new VolumeProfile(owner.host);
            vp.applyVolumeProfile();
        }
    }
}
