/*
 * Manages the end-user licence agreement. showEulaIfNeeded reads the "eula.accepted" flag from the
 * "eula" preferences file. When the flag is unset, it shows a dialog with text read from the EULA
 * asset and wires accept, refuse and cancel to listeners that store the flag or finish the
 * activity. isEulaAccepted reads the same flag for later checks, and instances only carry title,
 * message and footer strings.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;

public class Eula {

    private String title;
    private String message;
    private String footer;

    public Eula(String title, String message, String footer) {
        setTitle(title);
        setMessage(message);
        setFooter(footer);
    }

    // region Miscellaneous Methods
    private static void closeQuietly(Closeable closeable) {
        // Tolerates null, as happens when opening the asset failed, and swallows close errors so
        // they cannot replace the method's result.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
        }
    }
    // endregion

    // region Display Dialogs
    public static boolean showEulaIfNeeded(Activity activity) {
        // Returns the flag as read before the dialog. A click lands later in EulaAcceptListener,
        // so false means the caller must wait for that callback rather than proceed.
        boolean accepted;
        final SharedPreferences preferences = activity.getSharedPreferences("eula",
                Context.MODE_PRIVATE);
        accepted = preferences.getBoolean("eula.accepted", false);
        if (!accepted) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.eula_title);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.eula_accept,
                    new EulaAcceptListener(preferences, activity));
            builder.setNegativeButton(R.string.eula_refuse, new EulaRefuseListener(activity));
            builder.setOnCancelListener(new EulaCancelListener(activity));
            builder.setMessage(readEulaText(activity));
            builder.create().show();
        }
        return accepted;
    }

    public static boolean isEulaAccepted(Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("eula",
                Context.MODE_PRIVATE);
        return preferences.getBoolean("eula.accepted", false);
    }
    // endregion

    private static CharSequence readEulaText(Activity activity) {
        // Starts as null so the finally block can still run when opening the asset throws.
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    activity.getAssets().open("EULA")));
            String line;
            final StringBuilder buffer = new StringBuilder();
            while ((line = in.readLine()) != null) {
                // Every line, the last one included, ends with a newline, because readLine drops
                // the original terminators.
                buffer.append(line).append('\n');
            }
            return buffer;
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty message, and the dialog is still
            // shown.
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
