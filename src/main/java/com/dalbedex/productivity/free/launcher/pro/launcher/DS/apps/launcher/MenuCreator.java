/*
 * Inflates R.menu.launcher_menu into the menu it is given, using the activity of the
 * LauncherScreen passed at construction.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.Menu;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.MenuCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

final class MenuCreator implements MenuCallback
{
    private LauncherScreen launcher;

    MenuCreator(final LauncherScreen owner)
    {
        this.launcher = owner;
    }

    @Override
    public final void onMenuReady(final Menu menu)
    {
        this.launcher.activity.getMenuInflater().inflate(R.menu.launcher_menu, menu);
    }
}
