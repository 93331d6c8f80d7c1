/*
 * Settings row that carries a PatternOption with its display name, so click handling can tell
 * which pattern action was chosen.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;

public final class PatternCommand extends Setting {
    private PatternOption option;

    public PatternCommand(PatternOption option, String name) {
        super(name);
        this.option = option;
    }

    public final PatternOption getOption() {
        return this.option;
    }
}
