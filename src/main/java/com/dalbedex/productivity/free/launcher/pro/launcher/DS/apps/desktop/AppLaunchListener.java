/*
 * Click handler that starts one explicit activity, built from the stored package and class names,
 * through LauncherScreen.startActivitySafely. AppIconUpdater attaches it after setting a slot's
 * icon.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;

final class AppLaunchListener implements View.OnClickListener {
    private final CharSequence packageName;
    private final CharSequence className;
    private final LauncherScreen listener;

    AppLaunchListener(AppIconUpdater appIconUpdater, CharSequence appPackageName, CharSequence cls, LauncherScreen onActivityStart) {
        packageName = appPackageName;
        className = cls;
        listener = onActivityStart;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // String.valueOf turns a null name into the text "null", so ComponentName never receives a
        // null reference.
        intent.setComponent(new ComponentName(String.valueOf(packageName), String.valueOf(className)));
        listener.startActivitySafely(intent);
    }
}
