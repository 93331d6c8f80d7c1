/*
 * Backs the settings list with prebuilt items and maps each row click to an action by the item's
 * SettingType. An action either opens a dialog on a new AdminSettingsPage, switches the active
 * profile and reopens the launcher, changes a preference, starts another activity, or routes to a
 * sub-page by starting DSA_Settings again with a route string that SettingsNavigator.navigateTo
 * resolves. The adapter keeps no state beyond the item list, so each click builds the helper
 * objects it needs.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.Intent;
import android.net.Uri;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherRefresher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.HiveLockLauncher;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern.DSA_managePatterns;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.wallpaper.WallpaperController;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.ShareManager;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

import java.util.ArrayList;

public final class SettingsListAdapter extends SettingsRowAdapter {
    /**
     * Raw list of TypedSetting items supplied by SettingsListLoader; getItemAt casts each element
     * it reads, so any other element type fails at that cast.
     */
    private ArrayList items;

    public SettingsListAdapter(ActivityHelper activityHelper, ArrayList arrayList) {
        super(activityHelper);
        this.items = arrayList;
    }

    private TypedSetting getItemAt(int index) {
        return (TypedSetting) this.items.get(index);
    }

    @Override
    public final Setting getSettingItem(int i) {
        return getItemAt(i);
    }

    @Override
    protected final void onRowClick(ViewHolder holder, Setting item) {
        // Only TypedSetting items carry a type, so other Setting rows are ignored; a type that
        // matches no branch also does nothing.
        if (item instanceof TypedSetting) {
            final TypedSetting typedSetting = (TypedSetting) item;
            if (typedSetting.getType().equals(SettingType.SET_ADMIN_PASSWORD)) {
                (new AdminSettingsPage(this.host)).promptSetPassword();
            } else if (typedSetting.getType().equals(SettingType.DOCK_POSITION)) {
                // The dock dialog gets a callback bound to this row's holder, so a changed
                // position rewrites the row summary in place.
                int profile = ProfilePrefs.getCurrentProfile(this.context);
                (new AdminSettingsPage(this.host)).showDockPositionDialog(profile, new ItemSelectCallback(this, typedSetting, holder));
            } else if (typedSetting.getType().equals(SettingType.SET_PROFILE_ADMIN)) {
                (new HiveLockLauncher(this.host)).applyProfile(0);
                (new ProfilePrefs(this.host)).setCurrentProfile(0);
                // A profile switch applies profile 0 first, then records it as current, then
                // reopens the launcher so it redraws with that profile; the SET_PROFILE_1 and
                // SET_PROFILE_2 branches repeat this with 1 and 2.
                new LauncherRefresher(this.host).openLauncher();
            } else if (typedSetting.getType().equals(SettingType.SET_PROFILE_1)) {
                (new HiveLockLauncher(this.host)).applyProfile(1);
                (new ProfilePrefs(this.host)).setCurrentProfile(1);
                new LauncherRefresher(this.host).openLauncher();
            } else if (typedSetting.getType().equals(SettingType.SET_PROFILE_2)) {
                (new HiveLockLauncher(this.host)).applyProfile(2);
                (new ProfilePrefs(this.host)).setCurrentProfile(2);
                new LauncherRefresher(this.host).openLauncher();
            } else if (typedSetting.getType().equals(SettingType.HIDE_LABELS)) {
                (new ProfilePrefs(this.host)).setShowLabel(!typedSetting.isChecked());
            } else if (typedSetting.getType().equals(SettingType.HELP_VIEW)) {
                // Help opens the online help page with a generic ACTION_VIEW intent, so any
                // installed app that handles web addresses can show it.
                Intent link = new Intent(Intent.ACTION_VIEW);
                link.setData(Uri.parse("http://www.launcher-help.example/hivelauncher"));
                activity.startActivity(link);
            } else if (typedSetting.getType().equals(SettingType.MANAGE_PATTERN_SETTINGS)) {
                // Pattern settings need an admin password first: with none stored the set-password
                // dialog opens instead, and only once a password exists does the pattern manager
                // start.
                String savedPassword = AdminPasswordStore.getAdminPassword(this.context);
                if (Utils.isEmpty(savedPassword)) {
                    (new AdminSettingsPage(this.host)).promptSetPassword();

                } else {
                    // CLEAR_TOP reuses an existing pattern manager in the task, closing activities
                    // above it rather than stacking another copy.
                    this.activity.startActivity(new Intent(this.context, DSA_managePatterns.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            } else if (typedSetting.getType().equals(SettingType.CHOOSE_LOCKSCREEN)) {
                (new SettingsNavigator(this.host)).openSettingsPage("CHOOSE_LOCKSCREEN");
            } else if (typedSetting.getType().equals(SettingType.MANAGE_PROFILE_0_RT)) {
                (new SettingsNavigator(this.host)).openSettingsPage("MANAGE_PROFILE_0_RT");
            } else if (typedSetting.getType().equals(SettingType.HIDE_PROFILE_1_APPS)) {
                (new SettingsNavigator(this.host)).openSettingsPage("HIDE_PROFILE_1_APPS");
            } else if (typedSetting.getType().equals(SettingType.MANAGE_PROFILE_1_RT)) {
                (new SettingsNavigator(this.host)).openSettingsPage("MANAGE_PROFILE_1_RT");
            } else if (typedSetting.getType().equals(SettingType.HIDE_PROFILE_2_APPS)) {
                (new SettingsNavigator(this.host)).openSettingsPage("HIDE_PROFILE_2_APPS");
            } else if (typedSetting.getType().equals(SettingType.MANAGE_PROFILE_2_RT)) {
                (new SettingsNavigator(this.host)).openSettingsPage("MANAGE_PROFILE_2_RT");
            } else if (typedSetting.getType().equals(SettingType.SET_PROFILE_0_WALLPAPER)) {
                // Each wallpaper row passes its own profile number, 0, 1 or 2, to
                // WallpaperController.
                WallpaperController.launch(activity, 0);
            } else if (typedSetting.getType().equals(SettingType.SET_PROFILE_1_WALLPAPER)) {
                WallpaperController.launch(activity, 1);
            } else if (typedSetting.getType().equals(SettingType.SET_PROFILE_2_WALLPAPER)) {
                WallpaperController.launch(activity, 2);
            } else if (typedSetting.getType().equals(SettingType.RATE_APP)) {
                Utils.openStorePage(context);
            } else if (typedSetting.getType().equals(SettingType.SHARE_APP)) {
                new ShareManager(this.host).shareImage();
            }
        }
    }

    @Override
    public final int getCount() {
        // The count is the list size, so an empty list shows no rows.
        return this.items.size();
    }

    @Override
    public final Object getItem(int index) {
        return this.getItemAt(index);

    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, matching SettingsRowAdapter, so ids cannot tell rows apart.
        return 0;
    }
}
