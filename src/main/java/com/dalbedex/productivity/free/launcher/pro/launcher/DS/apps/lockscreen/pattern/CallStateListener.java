/*
 * Ringing and off-hook both finish the watched activity; idle and any other state are only logged.
 * A call that rings and is then answered calls finish once in each state.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.app.Activity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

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
        Utils.logDebug("State changed: ", String.valueOf(stateVal)
                + ":::" + incomingNum);
        switch (stateVal) {
            case TelephonyManager.CALL_STATE_RINGING:
                Utils.logDebug("State changed: ", String.valueOf(stateVal) + ":Ringing");
                this.lock.finish();
                return;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Utils.logDebug("State changed: ", String.valueOf(stateVal) + "_Offhook");
            	// Off-hook has no return of its own. It falls through to default, which only
            	// returns, so it behaves like ringing.
            	this.lock.finish();
            default:
                return;
        }
    }
    
    /**
     * This constructor ignores its byte argument and delegates to the public constructor.
     */
    CallStateListener(DSA_patternLock patternLock, byte b) {
        this(patternLock);
    }
}
