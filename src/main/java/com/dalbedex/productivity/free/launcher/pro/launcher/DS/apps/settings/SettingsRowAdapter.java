/*
 * Base list adapter for settings rows: subclasses supply items by position and handle row clicks,
 * while getView builds or reuses a row layout and binds an item onto it. Views are looked up once
 * per inflated row and kept in a ViewHolder stored as the row's tag.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.BaseListComponent;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

public abstract class SettingsRowAdapter extends BaseListComponent {

    public SettingsRowAdapter(ActivityHelper activityHelper) {
        super(activityHelper);
    }

    /**
     * Returns the Setting for a position; both getView and getItem read items through it.
     */
    public abstract Setting getSettingItem(int position);

    protected abstract void onRowClick(ViewHolder holder, Setting item);

    @Override
    public Object getItem(int position) {
        return this.getSettingItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row hides its control area, checkbox and radio button until an item asks for them.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            ViewGroup row = (ViewGroup) inflater.inflate(R.layout.blk_settings_row, null);
            holder.description = (TextView) row.findViewById(R.id.header);
            holder.icon = (ImageView) row.findViewById(R.id.icon);
            holder.title = (TextView) row.findViewById(R.id.title);
            holder.summary = (TextView) row.findViewById(R.id.hint);
            holder.container = (LinearLayout) row.findViewById(R.id.controls);
            holder.container.setVisibility(View.GONE);
            holder.checkBox = (CheckBox) row.findViewById(R.id.checkbox);
            holder.checkBox.setVisibility(View.GONE);
            holder.radioButton = (RadioButton) row.findViewById(R.id.radiobutton);
            holder.radioButton.setVisibility(View.GONE);
            row.setTag(holder);
            convertView = row;
        } else {
            // Reused rows carry the holder set when they were first inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        Setting item = this.getSettingItem(position);
        item.bindDescription(holder.description);
        item.bindTitle(holder.title);
        item.bindSummary(holder.summary);
        item.bindIcon(holder.icon);
        // Visibility is set again on every bind because a recycled row may have shown controls for
        // a different item.
        holder.container.setVisibility(item.hasControl() ? View.VISIBLE : View.GONE);
        CheckBox checkBox = holder.checkBox;
        boolean checked = item.isChecked();
        checkBox.setVisibility(!item.isCheckbox() ? View.GONE : View.VISIBLE);
        checkBox.setChecked(checked);
        // Listeners are replaced on every bind so clicks refer to the item now shown, not the one
        // the recycled row held before.
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, item, holder));
        item.bindRadio(holder.radioButton, item.isChecked());
        holder.radioButton.setOnClickListener(new RadioClickListener(this, item, holder));
        // The row click listener is rebuilt as well, with the current holder and item.
        convertView.setOnClickListener(new RowClickListener(this, holder, item));
        return convertView;
    }
}
