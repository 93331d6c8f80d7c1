/*
 * Handles the Ask me later button and stores nothing, so the next prompt follows 4 days after the
 * timestamp written before the dialog.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class AskLaterListener implements DialogInterface.OnClickListener {

    private final SharedPreferences preferences;

    AskLaterListener(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
