/*
 * Handles options-menu selections for the launcher screen: system settings, the launcher's own
 * settings, adding a widget, appending a desktop page and sharing a screen image. Only the system
 * settings branch returns true; every other path returns false.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.MenuItem;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.ShareManager;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.MenuItemCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

final class MenuItemSelectListener implements MenuItemCallback
{
    final LauncherScreen launcher;

    MenuItemSelectListener(final LauncherScreen owner)
    {
        this.launcher = owner;
    }

    @Override
    public final boolean onMenuItemSelected(@NonNull final MenuItem item)
    {
        final int id = item.getItemId();
        // System settings open only while profile 0 is current; any other profile gets a message
        // instead, and the item counts as handled either way.
        if (id == R.id.action_settings)
        {
            int profileNum = ProfilePrefs.getCurrentProfile(this.launcher.context);
            // profile 0 is the admin profile
            if (profileNum == 0)
            {
                Intent i = new Intent("android.settings.SETTINGS");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                this.launcher.startActivitySafely(i);
            }
            else
            {
                this.launcher.toolkit.showMessage("You have to login admin profile to change settings");
            }
            return true;
        }
        else if (id == R.id.action_hive_settings)
        {
            new LauncherRefresher(this.launcher.host).openHiveLauncher();
        }
        else if (id == R.id.action_add_widget)
        {
            this.launcher.pickWidget();
        }
        else if (id == R.id.action_add_screen)
        {
            // The new page is inserted at index getPageCount, so it is appended: with 3 pages it
            // goes to index 3. A negative result means nothing was added, and the stored count is
            // left alone.
            final NewPageViewFactory pageFactory = new NewPageViewFactory(this);
            int result = this.launcher.pageAdapter.addPage(pageFactory, this.launcher.pageAdapter.getPageCount());
            if (result >= 0)
            {
                int profileNum = ProfilePrefs.getCurrentProfile(this.launcher.context);
                // Saves the new page count under the current profile so that profile's desktop
                // keeps the extra page.
                new ProfilePrefs(this.launcher.host).setDesktopPageCount(profileNum, this.launcher.pageAdapter.getPageCount());
            }
        } else if (id == R.id.action_share_screen) {
            new ShareManager(launcher.host).shareImage();
            return false;
        }

        return false;
    }
}
