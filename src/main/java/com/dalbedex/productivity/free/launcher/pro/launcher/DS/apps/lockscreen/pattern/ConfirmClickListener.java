/*
 * Handles the confirm button of the lock screen, whose role depends on the intent action. When
 * creating a pattern, a first press in the CONTINUE stage asks the user to redraw, and a press in
 * any other stage finishes with the encoded pattern that EncodePatternTask stored in the intent.
 * When comparing, the button acts as the forgot-pattern action: it fires the PendingIntent extra
 * and ends the screen with a negative result.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.app.PendingIntent;
import android.util.Log;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;

final class ConfirmClickListener implements View.OnClickListener {
    private DSA_patternLock lock;

    ConfirmClickListener(DSA_patternLock patternLock) {
        lock = patternLock;
    }

    @Override
    public final void onClick(View v) {
        if (DSA_patternLock.ACTION_CREATE_PATTERN.equals(lock.getIntent().getAction())) {
            // The button stays disabled after this step until ConfirmPatternTask sees a matching
            // second drawing and enables it again.
            if (lock.stage == PatternStage.CONTINUE) {
                lock.stage = PatternStage.DONE;
                lock.patternView.clearPattern();
                lock.infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                lock.confirmButton.setText(R.string.alp_42447968_cmd_confirm);
                lock.confirmButton.setEnabled(false);
                return;
            } else {
                char[] pattern = lock.getIntent().getCharArrayExtra(DSA_patternLock.EXTRA_PATTERN);
                if (lock.autoSavePattern) {
                    Utils.setPattern(lock, pattern);
                }
                lock.finishWithResultOk(pattern);
            }
        } else if (DSA_patternLock.ACTION_COMPARE_PATTERN.equals(lock.getIntent().getAction())) {
            // If the extra is absent, intent stays null and send throws; the catch on Throwable
            // logs this and any send failure.
            PendingIntent intent = null;
            try {
                intent = lock.getIntent().getParcelableExtra(DSA_patternLock.EXTRA_FORGOT_PATTERN);
                intent.send();
            } catch (Throwable e) {
                Log.e(DSA_patternLock.activityClassName, "Error sending pending intent: " + intent, e);
            }
            // The screen finishes with result code 3 whether or not the send succeeded.
            DSA_patternLock.finishWithNegativeResult(lock, 3);
        }
    }
}
