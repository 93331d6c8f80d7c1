/*
 * Callback that receives the PatternCommand of a clicked settings row.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

public interface PatternActionListener {
    void onCommand(PatternCommand patternCommand);
}
