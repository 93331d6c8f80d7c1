/*
 * Lock activity for lock type 0 that shows over the keyguard, swallows most hardware keys and
 * listens for call state while it exists. onCreate sets the window flags and registers a
 * CallStateListener. The first onResume inflates the HiveLock view and attaches a
 * HiveLockCallback, and later resumes only refresh it. If the configured lock type is no longer 0
 * on resume the activity finishes, and onDestroy removes the call listener.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen;

import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern.CallStateListener;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.base.LockscreenActivity;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

public class DSA_lockscreen extends LockscreenActivity
{
    private DSV_HiveLock lockView;

    /**
     * Set in onCreate and cleared by the first onResume that passes the type check, so the layout
     * is built once per instance.
     */
    private boolean pendingSetup = false;

    // call state listener
    private TelephonyManager telephony;
    private CallStateListener callListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // displaying home up indicator
        this.helper.setDisplayHomeAsUp(false);

        this.helper.setFullScreen(false);
        final Window window = getWindow();
        // Shows the window above the keyguard and dismisses a non-secure keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.pendingSetup = true;

        // call state listener
        Utils.logDebug("call", "call state listener started");
        this.telephony = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        this.callListener = new CallStateListener(this);
        // Registered here and removed with LISTEN_NONE in onDestroy; the listener is given this
        // activity.
        telephony.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (telephony != null)
        {
            Utils.logDebug("call", "call state listener stopped");
            telephony.listen(this.callListener, PhoneStateListener.LISTEN_NONE);
        }
        else
        {
            Utils.logDebug("call", "unable to stop call state listener");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only volume, power and media keys reach the default handling; every other key is
        // reported as handled and goes no further.
        if (
                keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                        || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                        || keyCode == KeyEvent.KEYCODE_POWER
                        || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                        || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
                        || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                        || keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                )
        {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Type 0 is the type this activity serves; any other setting closes it.
        if(!LockscreenManager.isType(this.context, 0))
        {
            finish();
        }
        else
        {

            // lockView is still null on the first resume, so this refresh only affects later
            // resumes.
            if (this.lockView != null) this.lockView.refresh();

            if (this.pendingSetup)
            {
                // Cleared before building so later resumes skip this block.
                this.pendingSetup = false;

                // layout root activity
                setContentView(R.layout.pg_hive_lock);

                // getting hive lock view
                this.lockView = (DSV_HiveLock) findViewById(R.id.pg_hive_lock_lv);

                // force refresh
                this.lockView.invalidate();

                // setting callback for lockview
                final HiveLockCallback callback = new HiveLockCallback(this);
                this.lockView.setCallback(callback);
            }
        }

    }

}
