/*
 * Encodes the first drawing of a new pattern, either through the lock's encrypter or as a plain
 * pattern string. It stores the result in the activity's own intent under EXTRA_PATTERN.
 * ConfirmPatternTask and ConfirmClickListener later read that extra, and the confirm button is
 * enabled once it is written.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.util.LoadingTask;
import com.dalbedex.productivity.libs.lockpattern.widget.PatternUtils;

import java.util.List;

final class EncodePatternTask extends LoadingTask {
    private final List pattern;
	private DSA_patternLock lock;

    EncodePatternTask(DSA_patternLock patternLock, Context ctx, boolean showProgress, List pattern) {
        super(ctx, false);
        this.lock = patternLock;
        this.pattern = pattern;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        return this.lock.encrypter != null ? this.lock.encrypter.encrypt(this.pattern) : PatternUtils.patternToString(this.pattern).toCharArray();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        char[] patternStr = (char[]) obj;
        super.onPostExecute(patternStr);
        // Writing into the activity's own intent is what lets the later confirm steps read the
        // first pattern back.
        this.lock.getIntent().putExtra(DSA_patternLock.EXTRA_PATTERN, patternStr);
        this.lock.infoView.setText(R.string.alp_42447968_msg_pattern_recorded);
        this.lock.confirmButton.setEnabled(true);
    }
}
