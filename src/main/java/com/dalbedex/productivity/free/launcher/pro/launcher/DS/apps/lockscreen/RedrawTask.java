/*
 * A self-rescheduling redraw loop for the lock view: each run invalidates the view, clears the
 * handler's queue and posts itself again after 50 ms, or 10 ms when redrawMode is non-zero.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

final class RedrawTask implements Runnable {
    private DSV_HiveLock lock;

    RedrawTask(DSV_HiveLock lock) {
        this.lock = lock;
    }

    @Override
    public final void run() {
        lock.postInvalidate();
        try {
            // Clears every queued callback and message first, so only the copy posted below stays
            // pending and the loop never multiplies.
            if(lock.handler!=null)
                lock.handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.getMessage();
        }
        // reschedule itself, faster while redrawMode is set
        if(lock.redrawMode==0)
            lock.handler.postDelayed(this,50);
        else
            lock.handler.postDelayed(this,10);

    }
}
