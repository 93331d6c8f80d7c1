/*
 * Handles cancelling the rating dialog and changes nothing, so the rating flag stays unset and the
 * next prompt comes after another 4 days.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateCancelListener implements DialogInterface.OnCancelListener {
    private final SharedPreferences preferences;

    RateCancelListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
