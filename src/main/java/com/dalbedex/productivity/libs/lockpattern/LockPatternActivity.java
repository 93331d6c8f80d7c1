/*
 * Runs as a two-step state machine keyed on the confirming flag. While it is false, each
 * long-enough drawing replaces firstPattern and enables Continue. Pressing Continue sets the flag,
 * and a later drawing then enables Confirm only if its encoded string equals firstPattern. A wrong
 * or short drawing is marked Wrong and cleared a second later by clearPatternRunnable, which
 * returns the prompt to the current step's message.
 */
package com.dalbedex.productivity.libs.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;
import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.widget.DisplayMode;
import com.dalbedex.productivity.libs.lockpattern.widget.LockPatternView;
import com.dalbedex.productivity.libs.lockpattern.widget.OnPatternListener;
import com.dalbedex.productivity.libs.lockpattern.widget.PatternUtils;

import java.util.List;

/**
 * The create screen: the user draws a pattern, continues, draws it again to confirm, and the
 * pattern comes back as EXTRA_PATTERN (PatternUtils' encoding, a char[]) with RESULT_OK. Cancel
 * returns RESULT_CANCELED. EXTRA_PROFILE_NAME, when given, is shown as the title.
 */
public class LockPatternActivity extends Activity implements OnPatternListener {

    private static final String CLASS_NAME = LockPatternActivity.class.getName();
    /**
     * Each key is prefixed with the full class name so it does not clash with other extras in the
     * same intent.
     */
    public static final String ACTION_CREATE_PATTERN = CLASS_NAME + ".create_pattern";
    public static final String EXTRA_PATTERN = CLASS_NAME + ".pattern";
    public static final String EXTRA_PROFILE_NAME = CLASS_NAME + ".profile_name";

    private TextView infoView;
    private LockPatternView patternView;
    private Button confirmButton;

    /**
     * Read once in onCreate. Drawings with fewer cells than this are refused in both steps.
     */
    private int minWiredDots;
    /** The first drawing, once it is long enough; null before. */
    private String firstPattern;
    /** False while the first drawing is made, true while it is redrawn to confirm. */
    private boolean confirming = false;

    private final Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
            // clearPattern does not notify the listener, so the runnable calls onPatternCleared
            // itself to reset the button and the prompt.
            onPatternCleared();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alp_42447968_lock_pattern_activity);

        if (getIntent().hasExtra(EXTRA_PROFILE_NAME)) {
            setTitle(getIntent().getStringExtra(EXTRA_PROFILE_NAME));
        }
        minWiredDots = Utils.getMinWiredDots(this);

        infoView = (TextView) findViewById(R.id.alp_42447968_textview_info);
        patternView = (LockPatternView) findViewById(R.id.alp_42447968_view_lock_pattern);
        confirmButton = (Button) findViewById(R.id.alp_42447968_button_confirm);
        Button cancelButton = (Button) findViewById(R.id.alp_42447968_button_cancel);
        findViewById(R.id.clock).setVisibility(View.GONE);

        patternView.setInStealthMode(Utils.isStealthMode(this));
        patternView.setOnPatternListener(this);

        infoView.setText(R.string.alp_42447968_msg_draw_an_unlock_pattern);
        findViewById(R.id.alp_42447968_viewgroup_footer).setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.alp_42447968_cmd_continue);
        // Continue stays disabled until a first drawing of at least minWiredDots cells is
        // recorded.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!confirming) {
                    confirming = true;
                    // Only the drawing is wiped. firstPattern is kept for the comparison in the
                    // confirm step.
                    patternView.clearPattern();
                    infoView.setText(R.string.alp_42447968_msg_redraw_pattern_to_confirm);
                    confirmButton.setText(R.string.alp_42447968_cmd_confirm);
                    confirmButton.setEnabled(false);
                } else {
                    // Confirm is enabled only after a redraw matched firstPattern, so the returned
                    // chars are the confirmed pattern.
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, firstPattern.toCharArray()));
                    finish();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Set as the default, so leaving the screen by back or any finish other than Confirm
        // reports RESULT_CANCELED.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onPatternStart() {
        // Cancels a clear still pending from a refusal, so a stroke started within that second is
        // not wiped mid-draw.
        patternView.removeCallbacks(clearPatternRunnable);
        patternView.setDisplayMode(DisplayMode.Correct);
        infoView.setText(R.string.alp_42447968_msg_release_finger_when_done);
        confirmButton.setEnabled(false);
        if (!confirming) {
            // In the first step, starting a new drawing discards the previous one until it is
            // recorded again. In the confirm step, firstPattern is left as it is.
            firstPattern = null;
        }
    }

    @Override
    public void onPatternDetected(List pattern) {
        // The length check comes first. With minWiredDots 4, a 3-cell drawing gets the "connect 4
        // dots" message even in the confirm step, rather than the mismatch message.
        if (pattern.size() < minWiredDots) {
            refuse(getResources().getQuantityString(R.plurals.alp_42447968_pmsg_connect_x_dots,
                    minWiredDots, minWiredDots));
        } else if (!confirming) {
            firstPattern = PatternUtils.patternToString(pattern);
            infoView.setText(R.string.alp_42447968_msg_pattern_recorded);
            confirmButton.setEnabled(true);
        } else if (PatternUtils.patternToString(pattern).equals(firstPattern)) {
            infoView.setText(R.string.alp_42447968_msg_your_new_unlock_pattern);
            confirmButton.setEnabled(true);
        } else {
            refuse(getString(R.string.alp_42447968_msg_try_again));
        }
    }

    /** Shows the drawing as wrong with the reason, and clears it after a second. */
    private void refuse(CharSequence reason) {
        patternView.setDisplayMode(DisplayMode.Wrong);
        infoView.setText(reason);
        patternView.postDelayed(clearPatternRunnable, 1000);
    }

    @Override
    public void onPatternCleared() {
        // Also reached from the view when a touch is cancelled mid-drawing. The prompt then
        // follows whichever step the flag is in.
        patternView.removeCallbacks(clearPatternRunnable);
        patternView.setDisplayMode(DisplayMode.Correct);
        confirmButton.setEnabled(false);
        infoView.setText(confirming ? R.string.alp_42447968_msg_redraw_pattern_to_confirm
                : R.string.alp_42447968_msg_draw_an_unlock_pattern);
    }
}
