package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

/**
 * Stage of the create flow: CONTINUE while the first drawing is made, DONE while it is redrawn to
 * confirm.
 */
public enum PatternStage {
    /**
     * A new stroke discards the stored first pattern only in this stage.
     */
    CONTINUE,
    DONE
}
