package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.telephony.PhoneStateListener;

final class CallStateListener extends PhoneStateListener {
    private DSA_patternLock lock;

    private CallStateListener(DSA_patternLock patternLock) {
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
