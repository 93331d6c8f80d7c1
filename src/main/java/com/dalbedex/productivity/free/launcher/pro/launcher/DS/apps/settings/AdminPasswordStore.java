/*
 * Reads and writes the admin password as one preference string under a fixed key; reading is
 * static and needs only a Context, while writing goes through the record's host helper.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.DataRecord;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class AdminPasswordStore extends DataRecord {
    private static String PASSWORD_KEY = "__P_DS_PWD_RECOVERY";

    public AdminPasswordStore(ActivityHelper activityHelper) {
        super(activityHelper);
    }

    public static String getAdminPassword(Context context) {
        // The empty default stands for "no password set"; callers test it with Utils.isEmpty.
        return Utils.getPrefString(context, PASSWORD_KEY, "");
    }

    public final void setAdminPassword(String s) {
        this.host.savePreferenceString(PASSWORD_KEY, s);
    }
}
