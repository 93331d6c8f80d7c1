/*
 * Closes the dialog it is attached to; ProfileOptionsAdapter uses it as the Cancel button of the
 * ringer-mode dialog.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    DismissClickListener(ProfileOptionsAdapter profileOptionsAdapter) {
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        dialog2.dismiss();
    }
}
