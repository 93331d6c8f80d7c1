/*
 * Robolectric tests that open LockPatternActivity in create mode and feed it strokes made of
 * synthetic touch events through draw. They check the info text, the view's display mode and the
 * confirm button after each stroke. A second test checks how PatternUtils turns a drawn pattern
 * into a digit string, and that captcha cells come back equal after a Parcel round trip.
 */
package com.dalbedex.productivity.libs.lockpattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;

import com.dalbedex.productivity.free.launcher.pro.launcher.R;
import com.dalbedex.productivity.libs.lockpattern.widget.DisplayMode;
import com.dalbedex.productivity.libs.lockpattern.widget.LockPatternView;
import com.dalbedex.productivity.libs.lockpattern.widget.PatternUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Rules of the create screen and of the pattern encoding. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternActivityTest {

    /** Joins the given dots (0..8, row by row) with one finger stroke, then lifts it. */
    public static void draw(LockPatternView view, int... dots) {
        // The content area is split into a 3 by 3 grid; dot d sits at the centre of column d % 3
        // and row d / 3, so dot 5 is at paddingLeft + 2.5 cell widths and paddingTop + 1.5 cell
        // heights.
        float cellWidth = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
        float cellHeight = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = view.getPaddingLeft() + cellWidth * (dots[i] % 3 + 0.5f);
            float y = view.getPaddingTop() + cellHeight * (dots[i] / 3 + 0.5f);
            // All events share one down time and are 20 ms apart; the first is a DOWN and the rest
            // are MOVEs.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                // The UP comes 10 ms after the last move, at the same point, which ends the
                // stroke.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void tooFewDotsAndADifferingConfirmAreRefused() {
        Intent create = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN);
        LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class, create).setup().get();
        LockPatternView view = screen.findViewById(R.id.alp_42447968_view_lock_pattern);
        TextView info = screen.findViewById(R.id.alp_42447968_textview_info);
        Button next = screen.findViewById(R.id.alp_42447968_button_confirm);

        // Three dots is one short of the four-dot minimum.
        draw(view, 0, 1, 2);
        assertEquals("Connect at least 4 dots, try again", info.getText().toString());
        assertEquals(DisplayMode.Wrong, view.getDisplayMode());
        assertFalse(next.isEnabled());
        // Moving the clock on two seconds runs the delayed reset, which clears the pattern and
        // brings back the first prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(view.getPattern().isEmpty());
        assertEquals("Draw an unlock pattern", info.getText().toString());

        draw(view, 0, 1, 2, 5);
        assertTrue(next.isEnabled());
        // Going on leads to the confirm step, where a pattern whose last dot differs is refused
        // and the screen stays open.
        next.performClick();
        draw(view, 0, 1, 2, 4);
        assertEquals("Wrong pattern, try again", info.getText().toString());
        assertEquals(DisplayMode.Wrong, view.getDisplayMode());
        assertFalse(next.isEnabled());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void drawnPatternEncodesByGridNumberAndCellsSurviveAParcel() {
        LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class,
                new Intent(LockPatternActivity.ACTION_CREATE_PATTERN)).setup().get();
        LockPatternView view = screen.findViewById(R.id.alp_42447968_view_lock_pattern);
        // 0 -> 2 and 2 -> 8 jump straight over dots 1 and 5, which are joined on the way
        draw(view, 0, 2, 8, 6);
        // Grid numbers count from 1; the stroke also passes over dot 7 on the way from 8 to 6, so
        // the dots 0,1,2,5,8,7,6 encode as 1,2,3,6,9,8,7.
        assertEquals("1236987", PatternUtils.patternToString(view.getPattern()));

        List captcha = PatternUtils.genCaptchaPattern(4);
        Parcel parcel = Parcel.obtain();
        parcel.writeList(captcha);
        // The read position has to go back to the start before the list can be read back.
        parcel.setDataPosition(0);
        // The Cell class loader is needed so the parcelled cells come back as Cell objects.
        ArrayList back = parcel.readArrayList(LockPatternView.Cell.class.getClassLoader());
        parcel.recycle();
        assertEquals(4, back.size());
        // The lists compare equal only when every Cell that is read back equals the Cell that was
        // written.
        assertEquals(captcha, back);
        assertEquals(PatternUtils.patternToString(captcha), PatternUtils.patternToString(back));
    }
}
