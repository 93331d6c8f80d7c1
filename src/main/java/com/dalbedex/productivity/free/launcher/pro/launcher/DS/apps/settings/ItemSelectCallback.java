/*
 * Receives new text for one settings row, stores it as that item's summary and rebinds the summary
 * view of the row holder captured at click time, so the visible row updates without reloading the
 * list.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.TextCallback;

final class ItemSelectCallback implements TextCallback {
    private final TypedSetting item;
    private final ViewHolder holder;

    ItemSelectCallback(SettingsListAdapter settingsListAdapter, TypedSetting item, ViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onText(String str) {
        this.item.setSummary(str);
        this.item.bindSummary(this.holder.summary);
    }
}
