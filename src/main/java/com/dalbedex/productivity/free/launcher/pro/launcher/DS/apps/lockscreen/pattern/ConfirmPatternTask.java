/*
 * Checks the second drawing during pattern creation against the first one, which EncodePatternTask
 * stored in the intent under EXTRA_PATTERN. The comparison runs in doInBackground, and
 * onPostExecute updates the message, the confirm button and the pattern view. A match enables the
 * confirm button; a mismatch keeps it disabled, marks the drawing wrong and clears it after 1000
 * ms.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.util.LoadingTask;
import com.dalbedex.productivity.libs.lockpattern.widget.DisplayMode;
import com.dalbedex.productivity.libs.lockpattern.widget.PatternUtils;

import java.util.Arrays;
import java.util.List;

final class ConfirmPatternTask extends LoadingTask {
    private final List pattern;
    private DSA_patternLock lock;

    ConfirmPatternTask(DSA_patternLock patternLock, Context ctx, boolean showProgress, List pattern) {
        super(ctx, false);
        this.lock = patternLock;
        this.pattern = pattern;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        boolean result;
        // The stored first pattern is decrypted back into a cell list and compared with equals;
        // without an encrypter, both patterns are compared as plain pattern strings.
        if (this.lock.encrypter != null) {
        	char[] firstPattern = this.lock.getIntent().getCharArrayExtra(DSA_patternLock.EXTRA_PATTERN);
        	result = this.pattern.equals(this.lock.encrypter.decrypt(firstPattern));
        } else {
      	result= Arrays.equals(this.lock.getIntent().getCharArrayExtra(DSA_patternLock.EXTRA_PATTERN), PatternUtils.patternToString(this.pattern).toCharArray());
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        boolean matching = ((Boolean) obj).booleanValue();
        super.onPostExecute(Boolean.valueOf(matching));
        if (matching) {
            this.lock.infoView.setText(R.string.alp_42447968_msg_your_new_unlock_pattern);
            this.lock.confirmButton.setEnabled(true);
            return;
        }
        // The confirm button is disabled here too, so an earlier match cannot be confirmed after a
        // later wrong redraw.
        this.lock.infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
        this.lock.confirmButton.setEnabled(false);
        this.lock.patternView.setDisplayMode(DisplayMode.Wrong);
        this.lock.patternView.postDelayed(this.lock.clearPatternRunnable, 1000);
    }
}
