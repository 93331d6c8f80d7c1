/*
 * Reads and writes per-profile launcher settings. Global flags (current profile number, label
 * display, pattern visibility) live in shared preferences through Utils and the host. Per-profile
 * values are profilesettings rows keyed by profileNum and key, and app hide rules are profileapps
 * rows keyed by profileNum and appClass. Each single-value getter runs a fresh select and takes
 * the first row, and each table setter goes through an upsert that updates the row it finds or
 * inserts a new one. The static methods need only a Context.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.DataRecord;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public final class ProfilePrefs extends DataRecord{
    private static String profileKey = "__P_DS_CUR_PROFILE";
    private static String showLabelKey = "__P_DS_SHOW_LABEL";
    private static String visiblePatternsKey = "__P_DS_VISIBLE_PATTERNS";
    // classes treated as hidden when a profile has no rule for them
    private static String[] excludedClasses = new String[]{
            "com.android.settings.Settings"
    };

    public ProfilePrefs(ActivityHelper helper) {
        super(helper);
    }

    public static int getCurrentProfile(Context context) {
        // Gives profile 0 when nothing has been saved; isAppHidden treats profile 0 as hiding
        // nothing.
        return Utils.getPrefInt(context, profileKey, 0);
    }

    public static boolean isCurrentProfile(Context context, int num) {
        return num == getCurrentProfile(context);
    }

    public static boolean isShowLabel(Context context) {
        return Utils.getPrefBoolean(context, showLabelKey, true);
    }

    public static boolean isVisiblePatterns(Context context) {
        return Utils.getPrefBoolean(context, visiblePatternsKey, true);
    }

    public final void setShowLabel(boolean show) {
        this.host.savePreferenceBoolean(showLabelKey, show);
    }

    public final void setCurrentProfile(int profileNum) {
        this.host.savePreferenceInt(profileKey, profileNum);
    }

    /**
     * Stored under profile 0 whatever profile is current, so the hive bar mode is shared by all
     * profiles; getHiveBar reads the same row, and 0 when it is missing.
     */
    public final void setHiveBar(int mode) {
        writeSetting(0, "profile_hive_bar", mode);
    }

    public final int getHiveBar() {
        ProfileSettingsTable t = new ProfileSettingsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(0));
        args.put("key", "profile_hive_bar");
        t.selectByFilter(args);
        int mode = 0;
        if (t.moveNext()) {
            mode = t.stripPrefix("p_value").toInt();
        }
        return mode;
    }

    public final void setDesktopPageCount(int profile, int count) {
        writeSetting(profile, "DESKTOP_PAGE_COUNT", count);
    }

    public final int getDesktopPageCount(int profile) {
        int count = 3;
        ProfileSettingsTable t = new ProfileSettingsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("key", "DESKTOP_PAGE_COUNT");
        t.selectByFilter(args);
        if (t.moveNext()) {
            count = t.stripPrefix("p_value").toInt();
        }
        // Clamped to 3 to 7 pages: a stored 9 gives 7, a stored 1 gives 3, and a missing row gives
        // the default 3.
        return Math.max(Math.min(count, 7), 3);
    }

    /**
     * Returns def when the profile has no saved volume; ProfileOptionsAdapter passes three
     * quarters of the ring maximum.
     */
    public final int getRtVol(int profile, int def) {
        int vol = def;
        ProfileSettingsTable t = new ProfileSettingsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("key", "profile_rt_vol");
        t.selectByFilter(args);
        if (t.moveNext()) {
            vol = t.stripPrefix("p_value").toInt();
        }
        return vol;
    }

    public final void setRtVol(int profile, int vol) {
        writeSetting(profile, "profile_rt_vol", vol);
    }

    /**
     * Holds an AudioManager ringer mode constant, written by RingtoneModeClickListener; def comes
     * back when no row exists.
     */
    public final int getRtType(int profile, int def) {
        int type = def;
        ProfileSettingsTable t = new ProfileSettingsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("key", "profile_rt_type");
        t.selectByFilter(args);
        if (t.moveNext()) {
            type = t.stripPrefix("p_value").toInt();
        }
        return type;
    }

    public final void setRtType(int profile, int rtType) {
        writeSetting(profile, "profile_rt_type", rtType);
    }

    public final String getRtFile(int profile, String def) {
        String file = def;
        ProfileSettingsTable t = new ProfileSettingsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("key", "profile_rt_file");
        t.selectByFilter(args);
        if (t.moveNext()) {
            // Read as text so it can be compared with a ringtone URI string.
            file = t.stripPrefix("p_value").toString();
        }
        return file;
    }

    public final void setRtFile(int profile, String file) {
        writeSetting(profile, "profile_rt_file", file);
    }

    public final String getWallpaper(int profile) {
        ProfileSettingsTable t = new ProfileSettingsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("key", "PROFILE_WALLPAPER");
        args.put("status", "allow");
        // Only rows whose status is allow count, and with no such row the result is null rather
        // than a default path.
        t.selectByFilter(args);
        return t.moveNext() ? t.stripPrefix("p_value").toString() : null;
    }

    public final void setWallpaper(int profile, String file) {
        writeSetting(profile, "PROFILE_WALLPAPER", file);
    }

    /**
     * This is an upsert keyed on (profileNum, key). On a hit, the new value is staged on the
     * cursor object and the row's id is handed to updateRows, which calls update scoped to that
     * id and domainId 1. On a miss, a new row is inserted with the key and value.
     */
    private void writeSetting(int profile, String key,Object value) {
        ProfileSettingsTable t = new ProfileSettingsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("key", key);
        // Only the first match is read, so if several rows share profileNum and key, only that one
        // is updated.
        t.selectByFilter(args);
        if (t.moveNext()) {
            // The value is staged before updateRows runs, because update writes whatever has been
            // put on this object.
            t.putValue("p_value", value);
            HashMap delArgs = new HashMap();
            delArgs.put("ids", t.stripPrefix("p_id").toInt());
            t.updateRows(delArgs);
        } else {
            // A new row gets profileNum, key and value, which fills the NOT NULL key and value
            // columns. Status is not staged here, so it is left to the column default allow that
            // getWallpaper filters on.
            t.putValue("p_profileNum", Integer.valueOf(profile));
            t.putValue("p_key", key);
            t.putValue("p_value", value);
            t.insertRow();
        }
    }

    public final void setVisiblePatterns(boolean b) {
        this.host.savePreferenceBoolean(visiblePatternsKey, b);
        // Stealth mode is the inverse: setting visible patterns to false turns it on.
        Utils.setStealthMode(context, b ? false : true);
    }

    public final int getPatternProfile(char[] set) {
        // Defaults to profile 1 when no stored pattern equals the given characters.
        int result = 1;
        ProfileSettingsTable t = new ProfileSettingsTable(host);
        HashMap args = new HashMap();
        args.put("key", "PROFILE_PATTERN");
        // The pattern is matched as the exact string of its characters, the same form setPattern
        // stores; e.g. {'1','5','9'} matches a stored value 159.
        args.put("value", String.valueOf(set));
        t.selectByFilter(args);
        if (t.moveNext()) {
            result = t.stripPrefix("p_profileNum").toInt();
        }
        return result;
    }

    public final void setPattern(int profile, char[] set) {
        // The upsert is keyed on profile, so each profile keeps at most one pattern written
        // through here, and a new one replaces the old.
        writeSetting(profile, "PROFILE_PATTERN", String.valueOf(set));
    }

    public final ArrayList getPatterns() {
        ProfileSettingsTable t = new ProfileSettingsTable(host);
        HashMap args = new HashMap();
        // The filter has no profileNum, so the list holds the patterns of every profile, in
        // whatever order the select returns.
        args.put("key", "PROFILE_PATTERN");
        t.selectByFilter(args);
        ArrayList list = new ArrayList();
        while (t.moveNext()) {
            list.add(t.stripPrefix("p_value").toString());
        }
        return list;
    }

    public final boolean isAppHidden(int profile, String cls) {
        // Profile 0 never hides anything and skips the lookup.
        if (profile == 0) {
            return false;
        }

        boolean result = false;
        ProfileAppsTable t = new ProfileAppsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("appClass", cls);
        t.selectByFilter(args);
        boolean match = false;
        // Only the first matching rule counts; deny hides, and any other status leaves result
        // false.
        if (t.moveNext()) {
            match = true;
            if (t.stripPrefix("p_status").toString().equals("deny")) {
                result = true;
            } else {
                if (t.stripPrefix("p_status").toString().equals("allow")) {
                    result = false;
                }
            }
        }
        // With no rule for the class, the built-in exclusions decide. For example,
        // com.android.settings.Settings in profile 2 is hidden until an allow rule is saved for
        // it.
        if (!match) {
            for (String excluded : excludedClasses) {
                if (cls.equalsIgnoreCase(excluded)) {
                    return true;
                }
            }
        }

        return result;
    }

    public final void denyApp(int profile, String className, String packageName, String label) {
        saveAppRule("deny", profile, className, packageName, label);
    }

    public final void allowApp(int profile, String className, String packageName, String label) {
        saveAppRule("allow", profile, className, packageName, label);
    }

    /**
     * Upsert keyed on profile and class. An existing rule only has its status changed and keeps
     * its stored package and label. A new rule stores all three, so the table's NOT NULL columns
     * are filled.
     */
    private void saveAppRule(String action, int profile, String className, String packageName, String label) {
        ProfileAppsTable t = new ProfileAppsTable(this.host);
        HashMap args = new HashMap();
        args.put("profileNum", Integer.valueOf(profile));
        args.put("appClass", className);
        t.selectByFilter(args);
        if (t.moveNext()) {
            t.putValue("p_status", action);
            HashMap delArgs = new HashMap();
            delArgs.put("ids", t.stripPrefix("p_id").toInt());
            t.updateRows(delArgs);
        } else {
            t.putValue("p_status", action);
            t.putValue("p_profileNum", Integer.valueOf(profile));
            t.putValue("p_appClass", className);
            t.putValue("p_appPackage", packageName);
            t.putValue("p_appLabel", label);
            t.insertRow();
        }
    }

}
