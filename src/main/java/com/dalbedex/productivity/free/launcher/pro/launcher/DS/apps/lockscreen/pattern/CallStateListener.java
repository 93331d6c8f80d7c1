package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.app.Activity;
import android.telephony.PhoneStateListener;

/**
 * Closes the lock screen it watches for (DSA_patternLock, DSA_lockscreen) when a call rings or is
 * answered.
 */
public final class CallStateListener extends PhoneStateListener {
    private Activity lock;

    public CallStateListener(Activity patternLock) {
        this.lock = patternLock;
    }

    @Override
    public final void onCallStateChanged(int stateVal, String incomingNum) {
        android.support.v4.b.a.c("State changed: ", String.valueOf(stateVal)
                + ":::" + incomingNum);
        switch (stateVal) {
            case 1:
                android.support.v4.b.a.c("State changed: ", String.valueOf(stateVal) + ":Ringing");
                this.lock.finish();
                return;
            case 2:
                android.support.v4.b.a.c("State changed: ", String.valueOf(stateVal) + "_Offhook");
            	this.lock.finish();
            default:
                return;
        }
    }
    
    CallStateListener(DSA_patternLock patternLock, byte b) {
        this(patternLock);
    }
}
