/*
 * Shows a list of PatternCommand rows through SettingsRowAdapter and forwards row clicks to a
 * PatternActionListener. The list reference is kept rather than copied, so changes to it show up
 * in getCount and in the position lookups.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.SettingsRowAdapter;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.ViewHolder;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;

import java.util.ArrayList;

public final class PatternListAdapter extends SettingsRowAdapter {
    private ArrayList items;
    private PatternActionListener listener;
         
    public PatternListAdapter(ActivityHelper helper, ArrayList items, PatternActionListener listener) {
        super(helper);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getCommand(position);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final Setting getSettingItem(int position) {
        return getCommand(position);
    }

    /**
     * Every element must be a PatternCommand; any other type fails with ClassCastException on
     * lookup.
     */
    private PatternCommand getCommand(int position) {
        return (PatternCommand) this.items.get(position);
    }

    @Override
    protected final void onRowClick(ViewHolder holder, Setting row) {
        // Clicks on rows of other Setting types are ignored.
        if (row instanceof PatternCommand) {
            this.listener.onCommand((PatternCommand) row);
        }
    }
}
