/*
 * Builds the settings home list and installs it as the host's view. load assembles a fixed,
 * ordered list of 19 TypedSetting rows, reading the current profile, dock label and label
 * visibility from preferences; onPostExecute receives that list, wraps it in a SettingsListAdapter
 * and attaches it to a freshly inflated list layout. The order rows are added in is the order they
 * appear on screen.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile.ProfilePrefs;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.LoaderTask;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

import java.util.ArrayList;

final class SettingsListLoader extends LoaderTask {
    /**
     * Scratch slot reused for each row while the list is built; once load returns it holds the
     * last row added, the share item.
     */
    private TypedSetting currentItem;
    private AdminSettingsPage owner;

    SettingsListLoader(AdminSettingsPage owner, ActivityHelper activityHelper) {
        super(activityHelper);
        this.owner = owner;
    }

    @Override
    public final Object load(ActivityHelper activityHelper) {
        ArrayList<TypedSetting> arrayList = new ArrayList();
        // The current profile is used here only to compute the dock row's label.
        int currentProfile = ProfilePrefs.getCurrentProfile(this.owner.context);
        this.currentItem = new TypedSetting(SettingType.SET_PROFILE_ADMIN, "Admin Profile");
        // The description is bound to the row's header view, and only the first row of each group
        // sets one: "Switch Profile" heads the three profile rows, "Manage security" the next
        // three, and so on down to "About Hive Launcher".
        this.currentItem.setDescription("Switch Profile");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.SET_PROFILE_1, "Work Profile");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.SET_PROFILE_2, "Kids Profile");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.SET_ADMIN_PASSWORD, "Set admin Password");
        this.currentItem.setDescription("Manage security");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.CHOOSE_LOCKSCREEN, "Choose lockscreen");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.MANAGE_PATTERN_SETTINGS, "Security Settings");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.DOCK_POSITION, "Dock Position");
        // The dock summary is computed now from the stored position, so a stored 1 shows "Bottom";
        // later changes reach the row through ItemSelectCallback.
        this.currentItem.setSummary(owner.dockPositionLabel(currentProfile));
        this.currentItem.setDescription("Manage screen layout");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.MANAGE_PROFILE_0_RT, "Ringtone settings");
        this.currentItem.setDescription("Manage admin profile");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.SET_PROFILE_0_WALLPAPER, "Choose wallpaper");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.HIDE_PROFILE_1_APPS, "Hide Apps");
        this.currentItem.setDescription("Manage work profile");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.MANAGE_PROFILE_1_RT, "Ringtone settings");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.SET_PROFILE_1_WALLPAPER, "Choose wallpaper");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.HIDE_PROFILE_2_APPS, "Hide Apps");
        this.currentItem.setDescription("Manage kids profile");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.MANAGE_PROFILE_2_RT, "Ringtone settings");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.SET_PROFILE_2_WALLPAPER, "Choose wallpaper");
        arrayList.add(this.currentItem);
        this.currentItem = new TypedSetting(SettingType.HIDE_LABELS, "Hide Labels");
        // The only checkbox row; it is checked when labels are hidden, the inverse of the
        // show-label preference, which matches the inverted write in SettingsListAdapter.
        this.currentItem.enableCheckbox();
        this.currentItem.setChecked(!ProfilePrefs.isShowLabel(this.owner.context));
        this.currentItem.setDescription("General Settings");
        arrayList.add(this.currentItem);

        this.currentItem = new TypedSetting(SettingType.HELP_VIEW, "Help");
        this.currentItem.setSummary("View help page online.");
        this.currentItem.setDescription("About Hive Launcher");
        arrayList.add(this.currentItem);

        this.currentItem = new TypedSetting(SettingType.RATE_APP, "Rate this app");
        // The app name comes from string resources, so both summaries follow whatever name the
        // resources give.
        this.currentItem.setSummary("Rate \"" + this.owner.context.getString(R.string.app_name) + "\" app on google play");
        arrayList.add(this.currentItem);

        this.currentItem = new TypedSetting(SettingType.SHARE_APP, "Share this app");
        this.currentItem.setSummary("Tell your friends about \"" + this.owner.context.getString(R.string.app_name) + "\" app");
        arrayList.add(this.currentItem);

        // 19 rows in all: 3 profile, 3 security and 1 layout row, then 2, 3 and 3 rows for the
        // admin, work and kids profiles, 1 general row and 3 about rows.
        return arrayList;
    }

    @Override
    protected final void onPostExecute(Object object) {
        ArrayList settingsList = (ArrayList) object;
        // The base task's post-execute step runs before the new view is installed.
        super.onPostExecute(settingsList);
        LayoutInflater inflater = this.owner.activity.getLayoutInflater();
        // A null result leaves the current view as it is.
        if (settingsList != null) {
            SettingsListAdapter listAdapter = new SettingsListAdapter(this.owner.host, settingsList);
            ViewGroup listContainer = (ViewGroup) inflater.inflate(R.layout.pg_list_view, null);
            // The inflated container becomes the host's whole view; the list inside it is then
            // looked up and given its adapter.
            this.owner.host.setView(listContainer);
            ListView listview = (ListView) listContainer.findViewById(R.id.pg_lv_lv_main);
            listview.setAdapter(listAdapter);
            listview.scrollTo(0, 0);
            // Background and cache color hint are both black so scrolling draws over the same
            // color; the divider drawable and its height come from resources.
            listview.setBackgroundColor(Color.parseColor("#000000"));
            listview.setCacheColorHint(Color.parseColor("#000000"));
            listview.setDivider(this.owner.context.getResources().getDrawable(R.drawable.settings_divider));
            listview.setDividerHeight(this.owner.context.getResources().getDimensionPixelSize(R.dimen.dimen1dp));
        }
    }
}
