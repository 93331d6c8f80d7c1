/*
 * Shows one ActionItem rule per row for a single profile and stores each rule's checked state in
 * ProfilePrefs under profileNum, as an allow or a deny. Rows are read from the list given to the
 * constructor, which is kept rather than copied, so addItem also grows the caller's list. A row
 * click, allowAll and denyAll all store rules through applyRule. The bulk methods store every row
 * before a single notifyDataSetChanged redraws the list.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.SettingsRowAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.ViewHolder;

import java.util.ArrayList;

public final class ProfileAppsAdapter extends SettingsRowAdapter {
    private ArrayList items;
    private int profileNum;

    public ProfileAppsAdapter(ActivityHelper helper,  ArrayList arrayList, int profileNum) {
        super(helper);
        this.items = arrayList;
        this.profileNum = profileNum;
    }

    @Override
    public final Object getItem(int position) {
        return getRule(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports the same id 0.
        return 0;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    private void applyRule(ActionItem rule) {
        // A new ProfilePrefs is built for each rule, so allowAll and denyAll build one per row.
        ProfilePrefs prefs = new ProfilePrefs(host);
        // getPackageName holds the activity class the rules are keyed by (see ActionItem).
        if (rule.isChecked()) {
            prefs.allowApp(profileNum, rule.getPackageName(), rule.getClassName(), rule.getLabel());
        } else {
            prefs.denyApp(profileNum, rule.getPackageName(), rule.getClassName(), rule.getLabel());
        }
    }

    public final void allowAll() {
        // getCount is read on each pass and is the size of items, so every row is set and stored.
        for (int i=0; i < getCount(); i++) {
            ActionItem rule = getRule(i);
            rule.setChecked(true);
            applyRule(rule);
        }
        notifyDataSetChanged();
    }

    public final void denyAll() {
        for (int i=0; i < getCount(); i++) {
            ActionItem rule = getRule(i);
            rule.setChecked(false);
            applyRule(rule);
        }
        notifyDataSetChanged();
    }

    private ActionItem getRule(int position) {
        // The cast throws ClassCastException if the list holds anything but an ActionItem. addItem
        // accepts only ActionItem, but the constructor's list is not checked.
        return (ActionItem) items.get(position);
    }

    @Override
    protected final void onRowClick(ViewHolder holder, Setting setting) {
        // The rule is stored with whatever checked state it holds when the click arrives.
        // Non-ActionItem settings are ignored.
        if (setting instanceof ActionItem) {
            ActionItem rule = (ActionItem) setting;
            applyRule(rule);
        }
    }

    public final void addItem(Object item) {
        if (item instanceof ActionItem) {
            items.add(item);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public final Setting getSettingItem(int position) {
        return getRule(position);
    }

}
