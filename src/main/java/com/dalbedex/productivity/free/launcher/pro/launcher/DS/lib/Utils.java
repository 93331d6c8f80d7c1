/*
 * Static helpers for lock-pattern and settings screens: typed reads and writes over two
 * SharedPreferences files, range checks that fall back to resource defaults, JSON parsing that
 * yields empty objects rather than null, session bundling, lifecycle forwarding to an
 * ActivityHelper, and platform-version checks. The plain get and put helpers use the private file
 * from getPrefs, while stealth mode, the pattern, wired dots and retries go through
 * getLockPatternPrefs. The one instance method, makeMainActivity, builds a launcher intent by hand
 * and is overridden in HoneycombUtils.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils
{

    /**
     * Package-private, so code outside this package uses the class through its static methods;
     * HoneycombUtils subclasses it to replace makeMainActivity.
     */
    Utils()
    {
    }

    /**
     * Accepts 1 through 9 and replaces anything else with the resource default, so 0 or 10 becomes
     * the default while 4 is returned unchanged.
     */
    public static int validMinWiredDots(Context context, int i)
    {
        if(i <= 0 || i > 9)
            i = context.getResources().getInteger(R.integer.alp_42447968_pkey_display_min_wired_dots_default);
        return i;
    }

    /**
     * Returns the stored int only when the key exists in the getPrefs file, otherwise the given
     * default; a value stored under that key with another type makes getInt throw
     * ClassCastException.
     */
    public static int getPrefInt(Context context, String s, int i)
    {
        SharedPreferences sharedpreferences = getPrefs(context);
        if(sharedpreferences.contains(s))
            i = sharedpreferences.getInt(s, i);
        return i;
    }

    /**
     * Integer division truncates, so 1999 ms becomes 1 second.
     */
    public static long currentTimeSeconds()
    {
        return System.currentTimeMillis() / 1000L;
    }

    public static SharedPreferences getPrefs(Context context)
    {
        // All the plain get and put helpers here read and write this one file.
        return context.getSharedPreferences("ensnaps", Context.MODE_PRIVATE);
    }

    public static Uri getContentUri(Context context, String s)
    {
        String authority = (new StringBuilder(String.valueOf(context.getPackageName()))).append(".contentprovider").toString();
        Uri uri = Uri.parse((new StringBuilder("content://")).append(authority).append("/").append(s).toString());
        logDebug("database", (new StringBuilder("URI:::")).append(uri).toString());
        return uri;
    }

    /**
     * Stores a new SessionConfig under "DS_PARCEL", the key restoreSession reads back; a null
     * bundle is returned as null with nothing stored.
     */
    public static Bundle putSession(Bundle bundle)
    {
        if(bundle != null)
            bundle.putParcelable("DS_PARCEL", new SessionConfig());
        return bundle;
    }

    /**
     * Same contains-then-read rule as getPrefInt, so the default comes back whenever the key is
     * absent.
     */
    public static String getPrefString(Context context, String s, String defValue)
    {
        SharedPreferences sharedpreferences = getPrefs(context);
        if(sharedpreferences.contains(s))
            defValue = sharedpreferences.getString(s, defValue);
        return defValue;
    }

    public static String getText(EditText edittext)
    {
        return edittext.getText().toString();
    }

    /**
     * Prefixes a fixed namespace, so "mode" becomes
     * com.dalbedex.productivity.free.launcher.p.launcher.mode.
     */
    public static String extraKey(String s)
    {
        return (new StringBuilder("com.dalbedex.productivity.free.launcher.p.launcher.")).append(s).toString();
    }

    // Returns the first non-loopback IPv4 address, or an empty string.
    public static String getIpAddress(boolean flag)
    {
        try
        {
            // NetworkInterface.getNetworkInterfaces() may return null, and any exception thrown in
            // this loop, including the NullPointerException that follows from that, ends in the
            // empty-string return below.
            Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
            while(iterator.hasNext())
            {
                for(InetAddress inetaddress : Collections.list(((NetworkInterface)iterator.next()).getInetAddresses()))
                {
                    if(inetaddress.isLoopbackAddress())
                        continue;
                    // Upper-casing leaves dotted IPv4 text unchanged; IPv6 addresses fail the
                    // isIPv4Address check and the search moves on to the next address.
                    String s = inetaddress.getHostAddress().toUpperCase();
                    if(InetAddressUtils.isIPv4Address(s))
                        return s;
                }
            }
        }
        catch(Exception exception)
        {
        }
        return "";
    }

    /**
     * Never returns null: a null parent, a missing key, or a key whose value is not a JSON object
     * (optJSONObject gives null) each yield a new empty object, and only a nested object under s
     * is returned as is.
     */
    public static JSONObject getJSONObject(String s, JSONObject jsonobject)
    {
        JSONObject result;
        if(jsonobject == null)
        {
            result = new JSONObject();
        } else
        {
            if(jsonobject.has(s))
                jsonobject = jsonobject.optJSONObject(s);
            else
                jsonobject = new JSONObject();
            if(jsonobject == null)
                result = new JSONObject();
            else
                return jsonobject;
        }
        return result;
    }

    public static void setStealthMode(Context context, boolean flag)
    {
        // Written to the lock-pattern file rather than getPrefs, under the key isStealthMode
        // reads; commit writes synchronously.
        getLockPatternPrefs(context).edit().putBoolean(context.getString(R.string.alp_42447968_pkey_display_stealth_mode), flag).commit();
    }

    /**
     * A null pattern stores a null string, which the reader in getPattern() returns as null.
     */
    public static void setPattern(Context context, char pattern[])
    {
        SharedPreferences sharedpreferences = getLockPatternPrefs(context);
        String s = context.getString(R.string.alp_42447968_pkey_sys_pattern);
        String value = pattern != null ? new String(pattern) : null;
        sharedpreferences.edit().putString(s, value).commit();
    }

    public static void dispatchCreate(ActivityHelper activityhelper)
    {
        // The helper is marked active before updateState runs.
        activityhelper.setActive(true);
        activityhelper.updateState();
    }

    /**
     * Appends the simple class name, an open brace and the identity hash in hex, giving for
     * example Foo{1a2b3c; the brace is not closed here.
     */
    public static void buildShortClassTag(Object obj, StringBuilder stringbuilder)
    {
        if(obj == null)
        {
            stringbuilder.append("null");
            return;
        }
        String s = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the full name is cut after its last dot
        // instead, turning com.x.Foo$1 into Foo$1.
        if(s == null || s.length() <= 0)
        {
            s = obj.getClass().getName();
            int i = s.lastIndexOf('.');
            if(i > 0)
                s = s.substring(i + 1);
        }
        stringbuilder.append(s);
        stringbuilder.append('{');
        stringbuilder.append(Integer.toHexString(System.identityHashCode(obj)));
    }

    public static void logError(String tag, String message)
    {
        (new StringBuilder("DS_")).append(tag).toString();
    }

    /**
     * Same contains-then-read rule as getPrefInt.
     */
    public static boolean getPrefBoolean(Context context, String s, boolean flag)
    {
        SharedPreferences sharedpreferences = getPrefs(context);
        if(sharedpreferences.contains(s))
            flag = sharedpreferences.getBoolean(s, flag);
        return flag;
    }

    public static boolean startActivities(Context context, Intent intents[], Bundle bundle)
    {
        // On API 16 and above the options bundle is passed; on API 11 to 15 the intents start
        // without it; below 11 nothing is started and false is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            context.startActivities(intents, bundle);
        else
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            context.startActivities(intents);
        else
            return false;
        return true;
    }

    public static boolean dispatchOptionsItemSelected(ActivityHelper activityhelper, MenuItem menuitem)
    {
        boolean flag = true;
        // The helper gets the first chance at the item. If it declines and the item is the home
        // button, the activity is finished and true is returned; any other unhandled item returns
        // false.
        if(!activityhelper.dispatchOptionsItemSelected(menuitem))
            if(menuitem.getItemId() == android.R.id.home)
                activityhelper.getActivity().finish();
            else
                return false;
        return flag;
    }

    /**
     * Any non-positive count falls back to the resource default; there is no upper bound, so 50 is
     * kept.
     */
    public static int validMaxRetries(Context context, int i)
    {
        if(i <= 0)
            i = context.getResources().getInteger(R.integer.alp_42447968_pkey_display_max_retries_default);
        return i;
    }

    public static String getJSONString(String s, JSONObject jsonobject)
    {
        // optString yields an empty string for a missing key, and a value whose text is "null" in
        // any letter case is also mapped to empty. The object itself must not be null.
        s = jsonobject.optString(s);
        if(!s.equalsIgnoreCase("null"))
            return s;
        else
            return "";
    }

    /**
     * The market: scheme is tried first; without a handler the web page is opened instead.
     */
    public static void openStorePage(Context context)
    {
        String packageName = context.getPackageName();
        try
        {
            String marketUrl = (new StringBuilder("market://details?id=")).append(packageName).toString();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        }
        catch(ActivityNotFoundException activitynotfoundexception)
        {
            String webUrl = (new StringBuilder("http://play.google.com/store/apps/details?id=")).append(packageName).toString();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
        catch(SecurityException securityexception)
        {
            Toast.makeText(context, "Activity not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The bundle must hold a SessionConfig under "DS_PARCEL", as putSession(Bundle) stores it, or the cast
     * result is null and the call throws.
     */
    public static void restoreSession(Bundle bundle)
    {
        if(bundle != null)
        {
            ((SessionConfig)bundle.getParcelable("DS_PARCEL")).restoreSession();
        }
    }

    public static void dispatchResume(ActivityHelper activityhelper)
    {
        // State is updated before the helper is told about the resume.
        activityhelper.updateState();
        activityhelper.notifyResume();
    }

    public static void logWarning(String tag, String message)
    {
        (new StringBuilder("DS_")).append(tag).toString();
    }

    /**
     * Each has* check compares the running SDK level with a named release and is true on that
     * release and later.
     */
    public static boolean hasHoneycomb()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean putPrefBoolean(Context context, String s, boolean flag)
    {
        // commit writes synchronously and returns whether the write reached storage.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(s, flag);
        return editor.commit();
    }

    /**
     * True for null, empty or the literal text "null".
     */
    public static boolean isEmpty(String s)
    {
        return TextUtils.isEmpty(s) || s.equals("null");
    }

    /**
     * Same 1 to 9 range rule as validMinWiredDots, with its own resource default.
     */
    public static int validCaptchaWiredDots(Context context, int i)
    {
        if(i <= 0 || i > 9)
            i = context.getResources().getInteger(R.integer.alp_42447968_pkey_display_captcha_wired_dots_default);
        return i;
    }

    public static SharedPreferences getLockPatternPrefs(Context context)
    {
        // The application context keeps the prefs from being tied to an activity. The file name
        // joins two fixed parts with an underscore and is a different file from getPrefs;
        // MODE_MULTI_PROCESS makes reads pick up changes written by other processes.
        context = context.getApplicationContext();
        return context.getSharedPreferences(String.format("%s_%s", new Object[] {
            "android-lockpattern", "a6eedbe5-1cf9-4684-8134-ad4ec9f6a131"
        }), Context.MODE_MULTI_PROCESS);
    }

    /**
     * Empty, null or "null" input and malformed JSON all give a new empty object, so callers never
     * get null.
     */
    public static JSONObject parseJSON(String s)
    {
        JSONObject jsonobject;
        jsonobject = new JSONObject();
        if(isEmpty(s))
            return jsonobject;
        JSONObject parsed;
        try
        {
            parsed = new JSONObject(s);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.toString();
            return new JSONObject();
        }
        return parsed;
    }

    public static void dispatchPause(ActivityHelper activityhelper)
    {
        // The helper is notified of the pause before its state is saved.
        activityhelper.notifyPause();
        activityhelper.saveState();
    }

    public static void logDebug(String tag, String message)
    {
        (new StringBuilder("DS_")).append(tag).toString();
    }

    public static boolean hasIcsMr1()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }

    public static void dispatchDestroy(ActivityHelper activityhelper)
    {
        // Stops the helper and saves its state before announcing destruction.
        activityhelper.onStopped();
        activityhelper.saveState();
        activityhelper.notifyDestroy();
    }

    public static boolean hasJellyBean()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isStealthMode(Context context)
    {
        // Reads the key setStealthMode writes, falling back to the boolean resource default.
        return getLockPatternPrefs(context).getBoolean(context.getString(R.string.alp_42447968_pkey_display_stealth_mode), context.getResources().getBoolean(R.bool.alp_42447968_pkey_display_stealth_mode_default));
    }

    public static int getMinWiredDots(Context context)
    {
        // Returned as stored, without the 1 to 9 check that validMinWiredDots applies; the
        // resource default covers an absent key.
        return getLockPatternPrefs(context).getInt(context.getString(R.string.alp_42447968_pkey_display_min_wired_dots), context.getResources().getInteger(R.integer.alp_42447968_pkey_display_min_wired_dots_default));
    }

    public static boolean hasKitKat()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getMaxRetries(Context context)
    {
        // Returned as stored, without the positive check that validMaxRetries applies.
        return getLockPatternPrefs(context).getInt(context.getString(R.string.alp_42447968_pkey_display_max_retries), context.getResources().getInteger(R.integer.alp_42447968_pkey_display_max_retries_default));
    }

    public static int getCaptchaWiredDots(Context context)
    {
        // Returned as stored, without the 1 to 9 check that validCaptchaWiredDots applies.
        return getLockPatternPrefs(context).getInt(context.getString(R.string.alp_42447968_pkey_display_captcha_wired_dots), context.getResources().getInteger(R.integer.alp_42447968_pkey_display_captcha_wired_dots_default));
    }

    public static boolean isAutoSavePattern(Context context)
    {
        // Reads the auto-save flag from the lock-pattern file, with a boolean resource default.
        return getLockPatternPrefs(context).getBoolean(context.getString(R.string.alp_42447968_pkey_sys_auto_save_pattern), context.getResources().getBoolean(R.bool.alp_42447968_pkey_sys_auto_save_pattern_default));
    }

    public static char[] getPattern(Context context)
    {
        // Null when no pattern is stored, as after setPattern(context, null); otherwise the stored
        // string's characters.
        String s = getLockPatternPrefs(context).getString(context.getString(R.string.alp_42447968_pkey_sys_pattern), null);
        if(s != null)
            return s.toCharArray();
        else
            return null;
    }

    public static char[] getEncrypterClass(Context context)
    {
        // Same null-when-absent rule as getPattern, for the encrypter class key.
        String s = getLockPatternPrefs(context).getString(context.getString(R.string.alp_42447968_pkey_sys_encrypter_class), null);
        if(s != null)
            return s.toCharArray();
        else
            return null;
    }

    /**
     * Builds a MAIN intent in the LAUNCHER category aimed at the component; HoneycombUtils
     * overrides this with the platform's Intent.makeMainActivity.
     */
    public Intent makeMainActivity(ComponentName componentname)
    {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(componentname);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }
}
