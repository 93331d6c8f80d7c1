/*
 * Keeps the lockscreen's armed flag and type in preferences and opens the matching lockscreen
 * activity. The static methods read and write through Utils with any Context, while setType and
 * startLockscreen use the host helper's state. startLockscreen does nothing unless the lockscreen
 * is armed, and launch failures are caught and printed so the caller carries on.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.content.Context;
import android.content.Intent;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern.DSA_patternLock;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.core.ActivityHelper;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.DataRecord;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

public final class LockscreenManager extends DataRecord
{
    public LockscreenManager(ActivityHelper helper)
    {
        super(helper);
    }

    /**
     * Values as startLockscreen maps them: 0 drag lock, 1 pattern lock, 2 none.
     */
    public final void setType(int type) {
        this.host.savePreferenceInt("__P_DS_LOCKSCREEN_TYPE", type);
    }


    public static void setActive(Context context, boolean state)
    {
        Utils.putPrefBoolean(context, "__P_DS_IS_LOCKSCREEN_ACTIVE", state);
    }

    /**
     * An unset flag reads as not armed.
     */
    public static boolean isActive(Context context)
    {
        return Utils.getPrefBoolean(context, "__P_DS_IS_LOCKSCREEN_ACTIVE", false);
    }

    /**
     * An unset type reads as 0, so isType(context, 0) is true by default and startLockscreen then
     * opens DSA_lockscreen.
     */
    public static boolean isType(Context context, int type) {
        int gettype = Utils.getPrefInt(context, "__P_DS_LOCKSCREEN_TYPE", 0);
        String message =  "getLockscreenType:::" +gettype;
        return (Utils.getPrefInt(context, "__P_DS_LOCKSCREEN_TYPE", 0) == type);
    }

    public final void startLockscreen()
    {
        if (Utils.getPrefBoolean(context, "__P_DS_IS_LOCKSCREEN_ACTIVE", false)) {
            // type 2: no lock screen, 1: pattern lock, 0: drag lock
            if (isType(context, 2))
            {
                Utils.logDebug("DSS_lockscreen", "no lock screen");
            }
            else
             {
                try
                {
                    Intent intent = null;

                    if (isType(context, 1))
                    {

                        intent = new Intent(this.context, DSA_patternLock.class);
                    }
                    else if (isType(context, 0))
                    {
                        intent = new Intent(this.context, DSA_lockscreen.class);
                    }
                    // Stays null for a type such as 3, which matches no branch, so nothing starts.
                    if (intent != null)
                    {
                        Utils.logDebug("DSS_lockscreen", "starting lock screen");
                        // Starting an activity from a non-activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        // The activity starts it when there is one, otherwise the context.
                        if (this.activity != null) {
                            this.activity.startActivity(intent);
                        }
                        else if (this.context != null) {
                            this.context.startActivity(intent);
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
