/*
 * Touch listener that reports each touch to recordUserInteraction and returns false, so the event
 * is not consumed and reaches the view's normal touch handling.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.view.MotionEvent;
import android.view.View;

final class UserActivityTouchListener implements View.OnTouchListener {
    private DSA_patternLock lock;

    UserActivityTouchListener(DSA_patternLock patternLock) {
        lock = patternLock;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        lock.recordUserInteraction();
        return false;
    }
}
