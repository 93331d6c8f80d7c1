/*
 * Finishes the activity when the user refuses the EULA; the flag stays unset, so the dialog
 * returns on the next start.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.app.Activity;
import android.content.DialogInterface;

final class EulaRefuseListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    EulaRefuseListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
