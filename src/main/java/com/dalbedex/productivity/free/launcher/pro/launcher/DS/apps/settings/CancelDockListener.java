/*
 * Negative-button handler for the dock position dialog; it only dismisses the dialog, leaving the
 * stored position unchanged.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.DialogInterface;

final class CancelDockListener implements DialogInterface.OnClickListener {
    CancelDockListener(AdminSettingsPage owner) {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
