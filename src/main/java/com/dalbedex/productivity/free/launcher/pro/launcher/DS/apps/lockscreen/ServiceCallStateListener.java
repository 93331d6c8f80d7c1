package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

/**
 * callActive keeps an idle state from ending the lock unless ringing or off-hook was seen first,
 * so an initial idle callback is ignored.
 */
final class CallStateListener extends PhoneStateListener
{
    private boolean callActive = false;

    private DSS_lockscreen service;

    CallStateListener(DSS_lockscreen lockscreen)
    {
        super();
        service = lockscreen;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber)
    {
        Utils.logDebug("lock State changed: ", state + ":::" + incomingNumber);
        switch (state)
        {
            case TelephonyManager.CALL_STATE_IDLE:
                Utils.logDebug("lock State changed: ", state + ":Idle:::"+ service.locked);
                if (service.locked) {
                    if (callActive) {
                        String debug = "lock call end: "+service.locked;
                        callActive = false;
                        service.locked = false;
                        service.restartWatchdog();
                        service.stopCallListener();
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                Utils.logDebug("lock State changed: ", state + ":Ringing");
                service.locked = true;
                callActive = true;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                Utils.logDebug("lock State changed: ", state + "_Offhook");
                callActive = true;
                service.locked = true;
                break;
        }
    }
}
