/*
 * Handles LockPatternView callbacks for DSA_patternLock and chooses its behaviour from the action
 * of the lock's current intent. Starting and clearing a pattern cancel any pending
 * clearPatternRunnable and reset the prompt text. A detected pattern goes to EncodePatternTask,
 * ConfirmPatternTask or CheckPatternTask. In create mode the intent's EXTRA_PATTERN holds the
 * first pattern drawn: removing it in the CONTINUE stage restarts creation, and its presence sends
 * the next pattern to confirmation.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.lockscreen.pattern;

import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.widget.DisplayMode;
import com.dalbedex.productivity.libs.lockpattern.widget.OnPatternListener;

import java.util.ArrayList;
import java.util.List;

final class PatternListener implements OnPatternListener {

    private DSA_patternLock lock;

    PatternListener(DSA_patternLock lock) {
        this.lock = lock;
    }

    @Override
    public void onPatternStart() {
        // Cancelling the pending clear keeps an earlier wrong-pattern timer from wiping the
        // pattern now being drawn.
        lock.patternView
                .removeCallbacks(lock.clearPatternRunnable);
        lock.patternView.setDisplayMode(DisplayMode.Correct);

        if (DSA_patternLock.ACTION_CREATE_PATTERN.equals(lock.getIntent().getAction())) {

            lock.infoView
                    .setText(R.string.alp_42447968_msg_release_finger_when_done);
            lock.confirmButton.setEnabled(false);

            // In the CONTINUE stage the earlier attempt is dropped, so the coming detection
            // encodes a new first pattern instead of confirming.
            if (lock.stage == PatternStage.CONTINUE) {
                lock.getIntent().removeExtra(
                        DSA_patternLock.EXTRA_PATTERN);
                // clear it
            }
        } else if (DSA_patternLock.ACTION_COMPARE_PATTERN.equals(lock.getIntent().getAction())) {

            lock.infoView
                    .setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);

        } else if (DSA_patternLock.ACTION_VERIFY_CAPTCHA.equals(lock.getIntent().getAction())) {

            lock.infoView
                    .setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);

        }
    }

    @Override
    public void onPatternDetected(List pattern) {

        if (DSA_patternLock.ACTION_CREATE_PATTERN.equals(lock.getIntent().getAction())) {

            // E.g. with minWiredDots 4, a 3-dot pattern is shown as wrong with the plural message
            // for 4, then cleared after 1000 ms.
            if (pattern.size() < lock.minWiredDots) {

                lock.patternView.setDisplayMode(DisplayMode.Wrong);
                lock.infoView
                        .setText(lock.getResources().getQuantityString(
                                R.plurals.alp_42447968_pmsg_connect_x_dots,
                                lock.minWiredDots, lock.minWiredDots));
                lock.patternView
                        .postDelayed(
                                lock.clearPatternRunnable,
                                1000L);

            } else if (lock.getIntent().hasExtra(DSA_patternLock.EXTRA_PATTERN)) {

                new ConfirmPatternTask(lock, lock, false,
                        pattern).execute();

            } else {

                new EncodePatternTask(lock, lock,
                        false, pattern).execute();

            }

        } else if (DSA_patternLock.ACTION_COMPARE_PATTERN.equals(lock.getIntent().getAction())) {

            if (pattern != null) {
                // Compares pattern
                new CheckPatternTask(lock, lock, false,
                        pattern).execute();
            }
        } else if (DSA_patternLock.ACTION_VERIFY_CAPTCHA.equals(lock.getIntent().getAction())) {

            // Animate mode means the captcha demonstration is still playing, so input is ignored
            // until it stops.
            if (!DisplayMode.Animate.equals(lock.patternView.getDisplayMode())) {

                if (pattern != null) {
                    // Compares pattern
                    new CheckPatternTask(lock, lock, false,
                            pattern).execute();
                }

            }

        }
    }

    @Override
    public void onPatternCleared() {
        lock.patternView
                .removeCallbacks(lock.clearPatternRunnable);

        if (DSA_patternLock.ACTION_CREATE_PATTERN.equals(lock.getIntent().getAction())) {

            // Clearing in create mode disables confirm until a new pattern is accepted; the prompt
            // depends on whether a first pattern is still wanted.
            lock.patternView.setDisplayMode(DisplayMode.Correct);
            lock.confirmButton.setEnabled(false);

            if (lock.stage == PatternStage.CONTINUE) {
                lock.getIntent().removeExtra(
                        DSA_patternLock.EXTRA_PATTERN); // clear it
                lock.infoView
                        .setText(R.string.alp_42447968_msg_draw_an_unlock_pattern);
            } else {
                lock.infoView
                        .setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
            }
        } else if (DSA_patternLock.ACTION_COMPARE_PATTERN.equals(lock.getIntent().getAction())) {

            lock.patternView.setDisplayMode(DisplayMode.Correct);
            lock.infoView
                    .setText(R.string.alp_42447968_msg_draw_pattern_to_unlock);

        } else if (DSA_patternLock.ACTION_VERIFY_CAPTCHA.equals(lock.getIntent().getAction())) {

            lock.infoView
                    .setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);

            // Replays the captcha stored in the intent; setupPatternView stored it there when none
            // was present.
            ArrayList pattern = lock.getIntent().getParcelableArrayListExtra(
                    DSA_patternLock.EXTRA_PATTERN);

            lock.patternView.setPattern(
                    DisplayMode.Animate, pattern);

        }
    }
}
