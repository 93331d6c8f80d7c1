/*
 * Lists the kinds of settings row; TypedSetting stores one of these constants and returns it from
 * getType.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings;

public enum SettingType {
	DOCK_POSITION,
	SET_ADMIN_PASSWORD,
	HELP_VIEW,
	HIDE_LABELS,
	MANAGE_PATTERN_SETTINGS,
	CHOOSE_LOCKSCREEN,
	MANAGE_PROFILE_0_RT,
	HIDE_PROFILE_1_APPS,
	MANAGE_PROFILE_1_RT,
	HIDE_PROFILE_2_APPS,
	MANAGE_PROFILE_2_RT,
	SET_PROFILE_ADMIN,
	SET_PROFILE_1,
	SET_PROFILE_2,
	SET_PROFILE_0_WALLPAPER,
	SET_PROFILE_1_WALLPAPER,
	SET_PROFILE_2_WALLPAPER,
	RATE_APP,
	SHARE_APP
}
