package com.dalbedex.productivity.free.launcher.p.launcher.DS.apps.lockscreen.pattern;

final class RetryRunnable implements Runnable {
    private DSA_patternLock lock;

    RetryRunnable(DSA_patternLock patternLock) {
        lock = patternLock;
    }

    @Override
    public final void run() {
        lock.refreshClockAndTimeout();
    }
}
