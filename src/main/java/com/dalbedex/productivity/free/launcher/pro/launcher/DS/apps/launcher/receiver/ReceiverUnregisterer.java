/*
 * Index callback that unregisters one UpdateService receiver from the activity held by another
 * UpdateService.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.receiver;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.update.UpdateService;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

public final class ReceiverUnregisterer implements IndexCallback
{
    private UpdateService outer;
    private final UpdateService receiver;

    public ReceiverUnregisterer(final UpdateService outer, final UpdateService receiver)
    {
        this.outer = outer;
        this.receiver = receiver;
    }

    @SuppressWarnings("unused")
    @Override
    public final void onIndex(final int index)
    {
        // The index is ignored. Android throws IllegalArgumentException if the receiver is not
        // registered with that activity, so this must run only once per registration.
        this.outer.activity.getActivity().unregisterReceiver(this.receiver);
    }
}
