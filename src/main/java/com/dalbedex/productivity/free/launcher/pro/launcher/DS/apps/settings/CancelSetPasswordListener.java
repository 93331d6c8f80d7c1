/*
 * Cancel handler for the set-password dialog: it dismisses it without reading the fields, so the
 * stored admin password is kept.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.DialogInterface;

final class CancelSetPasswordListener implements DialogInterface.OnClickListener {
    CancelSetPasswordListener(AdminSettingsPage owner) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
