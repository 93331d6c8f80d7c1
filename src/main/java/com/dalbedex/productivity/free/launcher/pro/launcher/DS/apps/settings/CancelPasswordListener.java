/*
 * Cancel handler for the admin password prompt: it dismisses the dialog without checking anything,
 * so the settings list is not opened.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.DialogInterface;

final class CancelPasswordListener implements DialogInterface.OnClickListener {
    CancelPasswordListener(AdminSettingsPage owner) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
