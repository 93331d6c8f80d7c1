/*
 * Dismisses the dialog whichever button is pressed and takes no other action on the volume
 * settings.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.content.DialogInterface;

final class CloseVolumeDialogListener implements DialogInterface.OnClickListener {

    CloseVolumeDialogListener(ProfileOptionsAdapter adapter) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
