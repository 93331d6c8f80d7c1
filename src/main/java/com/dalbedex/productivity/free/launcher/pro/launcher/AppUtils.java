/*
 * Collects launcher helpers. Instance methods, created through of(Context), read screen size,
 * resource values and styled action bar attributes from the wrapped context. Static methods share
 * the app and decide when to prompt for a rating. showRateRequest acts only after the EULA is
 * accepted and keeps its state in the "rate.req" preferences file. It hands button and cancel
 * events to RateNowListener, AskLaterListener and RateCancelListener, or starts a ShareImageTask
 * that ends in shareImage.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;

public class AppUtils {

    private Context context;

    private AppUtils(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new wrapper, and nothing is cached.
     */
    public static AppUtils of(Context context) {
        return new AppUtils(context);
    }

    /**
     * Sends the image with a text made of the app name, a fixed blurb and a store link built from
     * the package name. The user picks the target app from a chooser titled with the app name.
     */
    public static void shareImage(Activity activity, Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        String appName = activity.getString(R.string.app_name);
        String text = appName + " \n\n";
        text = text + " - The most powerful and secure launcher on the android market. Protect your apps from kids and your friends, who might get access to your phone.\n\n";
        share.putExtra(Intent.EXTRA_TEXT,
                text + " - https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(share, "Share " + activity.getString(R.string.app_name)));
    }

    public int getMaxActionButtons() {
        return context.getResources().getInteger(R.integer.abc_max_action_buttons);
    }

    /**
     * Integer division rounds down, so a width of 1081 pixels gives 540.
     */
    public int getHalfScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public boolean shouldEmbedTabs() {
        return context.getResources().getBoolean(R.bool.abc_action_bar_embed_tabs_pre_jb);
    }

    /**
     * Reads entry 1 of the action bar style's attributes as a layout dimension, defaulting to 0
     * when it is unset. When tabs are not embedded the value is capped at the stacked maximum, so
     * 64 against a cap of 48 gives 48.
     */
    public int getActionBarHeight() {
        TypedArray array = context.obtainStyledAttributes(null, android.support.v7.b.a.a,
                R.attr.actionBarStyle, 0);
        int h = array.getLayoutDimension(1,
                0);
        final Resources r = context.getResources();
        if (!shouldEmbedTabs()) {
            h = Math.min(h, r.getDimensionPixelSize(
                    R.dimen.abc_action_bar_stacked_max_height));
        }
        // Recycling returns the TypedArray to the system pool, and it must not be read after this
        // call, so all reads happen above.
        array.recycle();
        return h;
    }

    /**
     * True only when the app declares a target below API level 14.
     */
    public boolean targetsOldSdk() {
        return context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public int getStackedTabMaxWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.abc_action_bar_stacked_tab_max_width);
    }

    // Returns false when the EULA is not accepted or the rate dialog was shown
    public static boolean showRateRequest(Activity activity, String appName) {
        // The timestamp key is shared by the rating check and the sharing check below, so a write
        // in either one restarts both intervals.
        final SharedPreferences preferences = activity.getSharedPreferences("rate.req",
                Context.MODE_PRIVATE);
        boolean noDialogShown = false;
        // Without an accepted EULA, nothing is shown, stored or started, and false is returned.
        if (Eula.isEulaAccepted(activity)) {
            boolean intervalOver = false;
            // Once Rate now has set this flag, the rating path is skipped for good and only the
            // weekly share check remains.
            if (!preferences.getBoolean("rate.req.accepted", false)) {
                final ConnectivityManager connectivityManager = (ConnectivityManager)
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean networkOnline = connectivityManager.getActiveNetworkInfo() != null &&
                        connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
                if (networkOnline) {
                    long time = System.currentTimeMillis();
                    final long old = preferences.getLong("last.rate.req.accepted", 0);
                    // The first online call only records the time, so the dialog can appear no
                    // sooner than on a call more than 4 days later; 345600000 ms is 4 x 24 x 3600
                    // x 1000.
                    if (old == 0) {
                        preferences.edit().putLong("last.rate.req.accepted", time).commit();
                    } else if (old < time - 345600000L) { // 4 days
                        preferences.edit().putLong("last.rate.req.accepted", time).commit();
                        intervalOver = true;
                    }
                }
            }
            if (intervalOver) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.eula_title);
                builder.setCancelable(true);
                builder.setPositiveButton("Rate now", new RateNowListener(preferences, activity));
                builder.setNegativeButton("Ask me later", new AskLaterListener(preferences));
                builder.setOnCancelListener(new RateCancelListener(preferences));
                // This title replaces the one set from eula_title above.
                builder.setTitle("Like " + appName + "?");
                builder.setMessage("Let us know how we are doing?");
                builder.create().show();
            } else {
                // Share the app image at most once a week
                final ConnectivityManager connectivityManager1 = (ConnectivityManager)
                        activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean networkOnline1 = connectivityManager1.getActiveNetworkInfo() != null &&
                        connectivityManager1.getActiveNetworkInfo().isConnectedOrConnecting();
                // While the rating flag is unset, a gap over 4 days is normally taken by the
                // rating branch first, which resets the timestamp. This 7-day check therefore
                // fires mainly after the user has rated.
                if (networkOnline1) {
                    long time = System.currentTimeMillis();
                    final long old = preferences.getLong("last.rate.req.accepted", 0);
                    if (old == 0) {
                        preferences.edit().putLong("last.rate.req.accepted", time).commit();
                    } else if (old < time - 604800000L) { // 7 days
                        preferences.edit().putLong("last.rate.req.accepted", time).commit();
                        new ShareImageTask(activity).execute();
                    }
                }
                // Set even when offline or before the week is over, so once the EULA is accepted
                // only a shown rating dialog makes the method return false.
                noDialogShown = true;
            }
        }
        return noDialogShown;
    }


    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
