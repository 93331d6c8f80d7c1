/*
 * When a desktop cell is clicked, launches an explicit activity from a stored package and class
 * name through LauncherScreen.startActivitySafely.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;

final class ShortcutClickListener implements View.OnClickListener {
    private final String packageName;
    private final String className;
    private final LauncherScreen listener;

    ShortcutClickListener(DSV_CellLayout layout, String appPkg, String appClass, LauncherScreen onActivityStart) {
        packageName = appPkg;
        className = appClass;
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
