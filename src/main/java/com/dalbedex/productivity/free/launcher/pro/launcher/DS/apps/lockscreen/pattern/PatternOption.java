/*
 * Pattern-related actions that a PatternCommand row can carry.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

public enum PatternOption {
    SET_PROFILE_ADMIN_PATTERN,
     SET_PROFILE_1_PATTERN,
     SET_PROFILE_2_PATTERN,
     INVISIBLE_PATTERNS,
     TURN_OFF_SYS_LOCK,
    HOME_KEY_SETTING,
}
