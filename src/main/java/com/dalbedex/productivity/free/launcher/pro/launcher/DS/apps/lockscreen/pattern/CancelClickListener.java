/*
 * Click handler that ends the pattern lock screen through DSA_patternLock.finishWithNegativeResult
 * with Activity.RESULT_CANCELED, leaving pattern state untouched.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private DSA_patternLock lock;

    CancelClickListener(DSA_patternLock patternLock) {
        lock = patternLock;
    }

    @Override
    public final void onClick(View v) {
        DSA_patternLock.finishWithNegativeResult(lock, Activity.RESULT_CANCELED);
    }
}
