package com.dalbedex.productivity.free.launcher.p.launcher.DS.apps.lockscreen.pattern;

public interface PatternActionListener {
    void onCommand(PatternCommand patternCommand);
}
