/*
 * Handles the rating dialog's Rate now button. It marks the rating as done in the shared
 * preferences and opens the app's store page through a market: link.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateNowListener implements DialogInterface.OnClickListener {

    // region Fields
    private final SharedPreferences mPreferences;
    private final Activity mActivity;
    // endregion

    // region Constructors
    RateNowListener(SharedPreferences preferences, Activity activity) {
        this.mPreferences = preferences;
        this.mActivity = activity;
    }
    // endregion

    // region Listener To Button Rate App
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stored before the launch, so the prompt is never shown again even when no app can open
        // the link.
        mPreferences.edit().putBoolean("rate.req.accepted", true).commit();
        try {
            Intent ii = new Intent(Intent.ACTION_VIEW);
            ii.setData(Uri.parse("market://details?id=" + mActivity.getPackageName()));
            // When no app handles market: links or the launch is denied, the exception is caught
            // and the click ends quietly.
            mActivity.startActivity(ii);
        } catch (ActivityNotFoundException anfe) {

        } catch (SecurityException se) {

        }
    }
    // endregion
}
