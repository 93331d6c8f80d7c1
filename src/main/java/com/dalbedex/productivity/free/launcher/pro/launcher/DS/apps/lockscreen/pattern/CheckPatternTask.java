/*
 * Checks a drawn pattern through LoadingTask: doInBackground picks a comparison from the lock
 * activity's intent action, and onPostExecute acts on the Boolean it returns. For a pattern
 * comparison, the expected value comes from the intent extra, which may be a list of candidates,
 * or else from Utils.getPattern. That value is decrypted by the lock's encrypter when one is set.
 * A match finishes the activity with an OK result; a miss raises the retry count, shows the wrong
 * state and schedules the clear runnable. multiPattern and selectedPattern carry the matched
 * candidate from the background step to the result step.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import android.content.Context;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.util.LoadingTask;
import com.dalbedex.productivity.libs.lockpattern.widget.DisplayMode;
import com.dalbedex.productivity.libs.lockpattern.widget.PatternUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class CheckPatternTask extends LoadingTask {
    private boolean multiPattern = false;
    private final List pattern;
    private DSA_patternLock lock;
    private char[] selectedPattern =null;
    
    CheckPatternTask(DSA_patternLock patternLock, Context ctx, boolean showProgress, List pattern) {
        super(ctx, false);
        this.lock = patternLock;
        this.pattern = pattern;
    }

    /**
     * A null argument means the intent had no pattern extra, so the stored pattern from
     * Utils.getPattern is used; if that is also null, the result is false.
     */
    private boolean matchesPattern(char[] patternString) {
    	this.lock.recordUserInteraction();
    	String string = "checking lock pattern::::" + String.valueOf(patternString);
        if (patternString==null) {
      	patternString = Utils.getPattern(lock);
        }
        if (patternString!=null) {
          // With an encrypter, the stored chars are decrypted and compared with the drawn cell
          // list by equals; without one, both sides are compared as plain pattern strings.
          if (this.lock.encrypter!=null) {
        	return this.pattern.equals(this.lock.encrypter.decrypt(patternString));
          }else{
        	char[] patternChars = PatternUtils.patternToString(this.pattern).toCharArray();
        	return Arrays.equals(patternString, patternChars);
          }
        }
        return false;
    }

    @Override
    protected final Object doInBackground(Object... objects) {
        if (DSA_patternLock.ACTION_COMPARE_PATTERN.equals(this.lock.getIntent().getAction())) {
            Object obj = this.lock.getIntent().getExtras().get(DSA_patternLock.EXTRA_PATTERN);
            // several candidate patterns: remember the first one that matches
            if (obj instanceof ArrayList) {
                this.multiPattern = true;
                char[] patternString = null;
                for (Object candidate : (ArrayList) obj) {
                    patternString = ((String) candidate).toCharArray();
                    if (matchesPattern(patternString)) {
                        String patternStr= "ds selected pattern:" + String.valueOf(patternString);
                        this.selectedPattern = patternString;
                        return true;
                    }
                }
                return false;
            }
            // The single-pattern case passes a null pattern on to matchesPattern when the extra is
            // missing.
            char[] patternString = this.lock.getIntent().getCharArrayExtra(DSA_patternLock.EXTRA_PATTERN);
            return Boolean.valueOf(matchesPattern(patternString));
        } else if (DSA_patternLock.ACTION_VERIFY_CAPTCHA.equals(this.lock.getIntent().getAction())) {
            // The captcha check compares the drawn cell list with the parcelable list extra; any
            // other action counts as no match.
            return Boolean.valueOf(this.pattern.equals(this.lock.getIntent().getParcelableArrayListExtra(DSA_patternLock.EXTRA_PATTERN)));
        } else {
            return Boolean.valueOf(false);
        }
    }

    @Override
    protected final void onPostExecute(Object obj) {
        boolean matching = ((Boolean) obj).booleanValue();
        super.onPostExecute(Boolean.valueOf(matching));
        String lockResult= "lock return result:::" + matching;
        if (matching) {
            char[] patternChar = null;
            // Only the multi-pattern path hands back the matched candidate; otherwise
            // finishWithResultOk receives null.
            if (this.multiPattern) {
            	patternChar = this.selectedPattern;
            }
            this.lock.finishWithResultOk(patternChar);
        } else {
            // The count is also written into resultIntent, so the caller sees the number of failed
            // attempts when the activity finishes.
            this.lock.retryCount++;
            this.lock.resultIntent.putExtra(DSA_patternLock.EXTRA_RETRY_COUNT, this.lock.retryCount);
            this.lock.patternView.setDisplayMode(DisplayMode.Wrong);
            this.lock.infoView.setText(R.string.alp_42447968_msg_try_again);
            // The wrong-pattern display stays for 1000 ms, then clearPatternRunnable wipes it.
            this.lock.patternView.postDelayed(this.lock.clearPatternRunnable, 1000);
        }
    }
    
}
