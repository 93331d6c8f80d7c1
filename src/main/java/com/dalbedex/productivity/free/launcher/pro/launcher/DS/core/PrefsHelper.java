/*
 * Preference access for the helper chain, reading and writing the store that Utils provides for
 * the held context, plus access to the launching intent's extras.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.core;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public class PrefsHelper extends ActionBarHelper {

	/**
	 * Writes with commit, so the call blocks until the value is stored and returns whether the
	 * write succeeded.
	 */
	public final boolean savePreferenceInt(String key, int value) {
		SharedPreferences preferences = Utils.getPrefs(context);
		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putInt(key, value);
		return prefEditor.commit();
	}

	public final boolean savePreferenceString(String key, String value) {
		SharedPreferences preferences = Utils.getPrefs(context);
		SharedPreferences.Editor prefEditor = preferences.edit();
		prefEditor.putString(key, value);
		return prefEditor.commit();
	}

	public final boolean getBoolean(String pref, boolean defaultValue) {
		return Utils.getPrefBoolean(context, pref, false);
	}

	public final boolean savePreferenceBoolean(String pref,
			boolean value) {
		return Utils.putPrefBoolean(context, pref, value);
	}

	/**
	 * Never returns null: with no activity or no extras, an empty Bundle comes back.
	 */
	public final Bundle getIntentExtras() {
		Bundle extras = null;

		if (activity != null) {
			extras = activity.getIntent().getExtras();
		}

		if (extras == null) {
			extras = new Bundle();
		}

		return extras;
	}

}
