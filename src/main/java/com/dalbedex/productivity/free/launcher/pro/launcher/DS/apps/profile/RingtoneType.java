/*
 * Kinds of ringtone setting: type, volume and file.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

public enum RingtoneType {
    RT_TYPE, RT_VOL, RT_FILE,
}
