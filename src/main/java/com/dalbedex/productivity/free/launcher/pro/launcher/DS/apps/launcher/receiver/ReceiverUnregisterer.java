package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.receiver;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.IndexCallback;

/**
 * Callback that unregisters the given receiver from the outer holder's activity when called; the
 * index value is ignored.
 */
final class ReceiverUnregisterer implements IndexCallback
{
    private ContextHolder outer;
    private final ContextHolder receiver;

    ReceiverUnregisterer(final ContextHolder outer, final ContextHolder receiver)
    {
        this.outer = outer;
        this.receiver = receiver;
    }

    @SuppressWarnings("unused")
    @Override
    public final void onIndex(final int index)
    {
        // unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
        // this must run only once per registration.
        this.outer.activity.getActivity().unregisterReceiver(this.receiver);
    }
}
