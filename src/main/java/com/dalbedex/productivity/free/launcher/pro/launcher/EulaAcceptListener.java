/*
 * Handles the EULA accept button by storing the accepted flag and, when the activity implements
 * Authenticatable, calling its authenticate method.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class EulaAcceptListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;
    private final Activity activity;

    EulaAcceptListener(SharedPreferences preferences, Activity activity) {
        this.preferences = preferences;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the flag is stored before authenticate runs and later
        // isEulaAccepted calls see it.
        preferences.edit().putBoolean("eula.accepted", true).commit();
        if (activity instanceof Authenticatable) {
            ((Authenticatable) activity).authenticate();
        }
    }
}
