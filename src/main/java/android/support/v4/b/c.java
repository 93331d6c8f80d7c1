package android.support.v4.b;

import android.content.ComponentName;
import android.content.Intent;

class c extends a
{

    c()
    {
    }

    /**
     * Uses the platform factory for the same launcher intent the parent builds by hand.
     */
    @Override
    public final Intent a(ComponentName componentname)
    {
        return Intent.makeMainActivity(componentname);
    }
}
