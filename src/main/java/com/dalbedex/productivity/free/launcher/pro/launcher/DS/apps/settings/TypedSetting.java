/*
 * Adds a SettingType to the base row model; it is set once in the constructor and read through
 * getType.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

public final class TypedSetting extends Setting {

	// member vars
	private SettingType type;

	// constructor
	public TypedSetting(SettingType type, String title) {
		super(title);
		this.type = type;
	}

	// getters and setters
	public final SettingType getType() {return this.type;}
}
