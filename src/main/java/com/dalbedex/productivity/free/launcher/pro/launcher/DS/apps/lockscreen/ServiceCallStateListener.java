/*
 * Tracks phone call state for the lockscreen service. Ringing or off-hook sets the service's
 * inCall flag and a local callActive flag. On the return to idle after such a call, both flags are
 * cleared, the service's watchdog is restarted and its call listener is stopped. An idle report
 * that arrives before any call, as on registration, changes nothing.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

final class ServiceCallStateListener extends PhoneStateListener
{
    private boolean callActive = false;

    private DSS_lockscreen service;

    ServiceCallStateListener(DSS_lockscreen lockscreen)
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
                Utils.logDebug("lock State changed: ", state + ":Idle:::"+ service.inCall);
                // Idle is acted on only when both flags are set. callActive records that this
                // listener saw the call itself.
                if (service.inCall) {
                    if (callActive) {
                        String debug = "lock call end: "+service.inCall;
                        callActive = false;
                        service.inCall = false;
                        service.restartWatchdog();
                        service.stopCallListener();
                    }
                }
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                Utils.logDebug("lock State changed: ", state + ":Ringing");
                service.inCall = true;
                callActive = true;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                Utils.logDebug("lock State changed: ", state + "_Offhook");
                callActive = true;
                service.inCall = true;
                break;
        }
    }
}
