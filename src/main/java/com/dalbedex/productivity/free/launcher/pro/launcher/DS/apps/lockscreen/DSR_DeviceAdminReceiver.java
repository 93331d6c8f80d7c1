package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.app.admin.DeviceAdminReceiver;

/**
 * Device admin receiver named by the pattern lock and the lock chooser; its force-lock policy
 * (xml/device_admin) lets the pattern lock turn the screen off.
 */
public class DSR_DeviceAdminReceiver extends DeviceAdminReceiver
{
}
