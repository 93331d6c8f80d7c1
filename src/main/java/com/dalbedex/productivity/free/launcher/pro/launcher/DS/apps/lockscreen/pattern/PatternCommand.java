package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.settings.Setting;

public final class PatternCommand extends Setting {
    private PatternOption option;

    public PatternCommand(PatternOption option2, String name) {
        super(name);
        this.option = option2;
    }

    public final PatternOption getOption() {
        return this.option;
    }
}
