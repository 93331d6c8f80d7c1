package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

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
