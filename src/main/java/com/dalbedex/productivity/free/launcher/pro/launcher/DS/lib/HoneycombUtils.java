/*
 * Subclass of Utils whose makeMainActivity hands off to the platform's Intent.makeMainActivity
 * instead of building the intent by hand.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib;

import android.content.ComponentName;
import android.content.Intent;

class HoneycombUtils extends Utils
{

    HoneycombUtils()
    {
    }

    @Override
    public final Intent makeMainActivity(ComponentName componentname)
    {
        return Intent.makeMainActivity(componentname);
    }
}
