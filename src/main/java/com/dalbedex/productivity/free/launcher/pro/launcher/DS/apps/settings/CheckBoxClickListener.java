package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.view.View;

/**
 * Click handler for a checkbox row: flips the stored checked state, marks the setting as a
 * checkbox and hands the row to the adapter's onRowClick.
 */
final class CheckBoxClickListener implements View.OnClickListener {

	// member vars
	private final Setting setting;
	private final ViewHolder holder;
	private SettingsRowAdapter controller;
	
	// constructor
	CheckBoxClickListener(SettingsRowAdapter controller, Setting setting, ViewHolder holder) {
		this.controller = controller;
		this.setting = setting;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		boolean checked=!this.holder.checkBox.isChecked();
		setting.enableCheckbox();
		setting.setChecked(checked);
		
		// This overwrites the inverted value set just above with the box's current state, so the
		// setting ends up matching the widget.
		setting.setChecked(holder.checkBox.isChecked());
		// The adapter then handles the click with the updated setting.
		this.controller.onRowClick(this.holder, this.setting);
	}
}
