/*
 * Represents one radio-button row in the lock-type settings list; applyType stores the lock type
 * and checks the radio only when LockscreenManager reports that type as current.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;

public final class LockOption extends Setting {
    int type;

    public LockOption(String title) {
        super(title);
        enableRadio();
    }

    public final void applyType(Context context, int type) {
        this.type = type;
        setCheckedWithRadio(LockscreenManager.isType(context, this.type));
    }
}
