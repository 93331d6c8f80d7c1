package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

import android.view.View;

/**
 * Click handler for a radio row: marks the setting as a radio and hands it to onRowClick.
 */
final class RadioClickListener implements View.OnClickListener {

	// member vars
	private final Setting setting;
	private final ViewHolder holder;
	private SettingsRowAdapter controller;
	
	// constructor
	RadioClickListener(SettingsRowAdapter controller, Setting setting, ViewHolder holder) {
		this.controller = controller;
		this.setting = setting;
		this.holder = holder;
	}
	
	@Override
	public final void onClick(View view) {
		
		this.setting.setCheckedWithRadio(!holder.radioButton.isChecked());
		// This replaces the inverted value from the line above with the button's current state.
		this.setting.setChecked(holder.radioButton.isChecked());
		this.controller.onRowClick(this.holder, this.setting);
	}
}
