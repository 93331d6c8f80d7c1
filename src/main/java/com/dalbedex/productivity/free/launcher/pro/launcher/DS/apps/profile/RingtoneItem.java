/*
 * Setting entry with a label that also records which RingtoneType option it represents.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.profile;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;

public final class RingtoneItem extends Setting {

    private RingtoneType type;

    public RingtoneItem(RingtoneType type, String label) {
        super(label);
        this.type = type;
    }

    public final RingtoneType getType() {
        return this.type;
    }
}
