/*
 * Applies the choice from the dock position dialog: it reads the checked row, and only when that
 * differs from the position shown when the dialog opened does it store it, mark the activity
 * result OK and pass the new label back to the row.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.TextCallback;

final class DockSelectListener implements DialogInterface.OnClickListener {
    private final int originalPosition;
    private final ProfilePrefs dockPrefs;
    private final int profile;
    private final TextCallback callback;
    private AdminSettingsPage owner;

    DockSelectListener(AdminSettingsPage owner, int originalPosition, ProfilePrefs dockPrefs, int profile, TextCallback callback) {
        this.owner = owner;
        this.originalPosition = originalPosition;
        this.dockPrefs = dockPrefs;
        this.profile = profile;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // The checked position is an index into the dialog's "Top"/"Bottom" list, so it is stored
        // as-is, 0 or 1.
        int selectedPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // Example: opened at 0, the user picks 1, so setHiveBar(1) runs and the callback receives
        // "Bottom"; picking 0 again changes nothing and leaves the result unset.
        if (this.originalPosition != selectedPosition) {
            this.dockPrefs.setHiveBar(selectedPosition);
            this.owner.activity.setResult(Activity.RESULT_OK);
            this.callback.onText(this.owner.dockPositionLabel(this.profile));
        }
    }
}
