package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

final class CallReceiver extends BroadcastReceiver
{
	private DSS_lockscreen service;
	
	CallReceiver(DSS_lockscreen lockscreen)
	{
		service = lockscreen;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Utils.logDebug("DSS_lockscreen", "call receiver on DS service");
		
		// Only an armed lockscreen is paused for a call. The foreground watchdog is stopped until the
		// call goes back to idle.
		if (LockscreenManager.isActive(context)) {
			service.inCall = true;
		    Utils.logDebug("DSS_lockscreen", "lockscreen active");
			service.stopWatchdog();
				
			String extraState = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			String extraIncomingNumber  = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			if (TelephonyManager.EXTRA_STATE_RINGING.equals(extraState))
			{
				Utils.logDebug("MPR" , "Its Ringing ["+extraIncomingNumber+"]");
			}
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(extraState))
			{
				Utils.logDebug("MPR" , "Its Idle");
				if (service.inCall) {
					String debug = "receiver lock call end: "+service.inCall;
					service.inCall = false;
					service.restartWatchdog();
					service.stopCallListener();
				}
			}
			if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(extraState))
			{
				Utils.logDebug("MPR" , "Its OffHook");
			}
		} else {
		    Utils.logDebug("DSS_lockscreen", "lockscreen not active");
		    String action = intent.getAction();
			// getAction returning null would throw here. An outgoing call while unarmed marks the
			// service as in a call.
			if(action.equals(Intent.ACTION_NEW_OUTGOING_CALL)){
				service.inCall = true;
			}
		}
	}
}
