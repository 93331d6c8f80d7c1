package com.dalbedex.productivity.libs.lockpattern.widget;

/**
 * How LockPatternView shows its pattern: as drawn, as a wrong attempt, or replayed cell by cell.
 */
public enum DisplayMode {
    Correct,
    Wrong,
    /**
     * Setting Animate through setDisplayMode restarts the replay from its first cell.
     */
    Animate
}
