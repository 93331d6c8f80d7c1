/*
 * Activity entry point for each settings screen: it reads a route string from its launch extras
 * and passes it to SettingsNavigator, which builds that page in this activity.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.os.Bundle;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;

public class DSA_Settings extends LockscreenActivity {
    public static final String EXTRA_ACTION = Utils.extraKey("DSA_Settings.INTENT_EXTRA_ACTION");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsNavigator settingsNav = new SettingsNavigator(helper);
        String pageRoute = helper.getIntentExtras().getString(EXTRA_ACTION);
        // When the extras give no route, the settings home list is shown.
        if (Utils.isEmpty(pageRoute))
            pageRoute = "SETTINGS_HOME";
        settingsNav.navigateTo(pageRoute);
    }
}
