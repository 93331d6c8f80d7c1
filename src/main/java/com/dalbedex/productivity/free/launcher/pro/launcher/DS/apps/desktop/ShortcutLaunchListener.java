/*
 * Click handler, installed by ShortcutIconUpdater, that starts the stored package and class as an
 * explicit activity through LauncherScreen.startActivitySafely.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;

final class ShortcutLaunchListener implements View.OnClickListener {
    private final String packageName;
    private final String className;
    private final LauncherScreen listener;

    ShortcutLaunchListener(ShortcutIconUpdater shortcutIconUpdater, String appPackageName, String cls, LauncherScreen onActivityStart) {
        packageName = appPackageName;
        className = cls;
        listener = onActivityStart;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // String.valueOf keeps null names from reaching ComponentName as null references.
        intent.setComponent(new ComponentName(String.valueOf(packageName), String.valueOf(className)));
        listener.startActivitySafely(intent);
    }
}
