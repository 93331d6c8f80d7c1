/*
 * Wraps the pattern lock's clock and timeout refresh in a Runnable so it can be posted or
 * scheduled.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

final class RefreshClockRunnable implements Runnable {
    private DSA_patternLock lock;

    RefreshClockRunnable(DSA_patternLock patternLock) {
        lock = patternLock;
    }

    @Override
    public final void run() {
        lock.refreshClockAndTimeout();
    }
}
