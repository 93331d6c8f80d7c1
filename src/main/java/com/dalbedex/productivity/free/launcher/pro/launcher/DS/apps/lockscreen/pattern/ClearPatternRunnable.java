/*
 * Resets the drawing: it clears the pattern view, then reports the clear to the lock's pattern
 * listener; tasks post it delayed after a wrong pattern.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

final class ClearPatternRunnable implements Runnable {
    private DSA_patternLock lock;

    ClearPatternRunnable(DSA_patternLock patternLock) {
        lock = patternLock;
    }

    @Override
    public final void run() {
        lock.patternView.clearPattern();
        lock.patternListener.onPatternCleared();
    }
}
