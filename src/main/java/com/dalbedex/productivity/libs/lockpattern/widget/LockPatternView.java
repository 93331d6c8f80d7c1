package com.dalbedex.productivity.libs.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots that the finger joins. Touching a first dot starts a pattern, sliding over
 * further dots adds them (a dot the path jumps straight over is joined too), and lifting the finger
 * hands the joined cells to the listener. The path is hidden in stealth mode.
 */
public class LockPatternView extends View {

    /**
     * One dot of the grid, by row and column (0 to 2 each).
     */
    public static final class Cell implements Parcelable {
        final int row;
        final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            // row * 3 + column gives each grid cell its own value from 0 to 8, matching equals.
            // For example, (2,1) gives 7.
            return row * SIZE + column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(row);
            dest.writeInt(column);
        }

        public static final Parcelable.Creator<Cell> CREATOR = new Parcelable.Creator<Cell>() {
            @Override
            public Cell createFromParcel(Parcel source) {
                // Java evaluates arguments left to right, so row is read first, in the order
                // writeToParcel wrote it.
                return new Cell(source.readInt(), source.readInt());
            }

            @Override
            public Cell[] newArray(int size) {
                return new Cell[size];
            }
        };
    }

    /**
     * Package-visible so PatternUtils numbers cells with it.
     */
    static final int SIZE = 3;

    /** Replay speed of DisplayMode.Animate: one more cell every this many milliseconds. */
    private static final long ANIMATE_STEP_MILLIS = 700;

    private static final int COLOR_DOT = Color.parseColor("#B0B0B0");
    private static final int COLOR_CORRECT = Color.parseColor("#33B5E5");
    private static final int COLOR_WRONG = Color.parseColor("#FF4444");
    private static final int COLOR_ANIMATE = Color.parseColor("#99CC00");

    /**
     * Capacity 9: a pattern never grows past the grid, since cellAt never returns a joined cell.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>(SIZE * SIZE);
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inStealthMode = false;
    private boolean tactileFeedbackEnabled = true;
    private OnPatternListener onPatternListener;

    /** True while a finger that has joined at least one dot is still down. */
    private boolean patternInProgress = false;
    /**
     * Last touch point; while drawing, the path's open end is drawn to it.
     */
    private float touchX;
    private float touchY;
    /**
     * Uptime when Animate was set; onDraw counts replay steps from it.
     */
    private long animateStart;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        onPatternListener = listener;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        if (mode == DisplayMode.Animate) {
            animateStart = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    /** A copy of the joined cells, in the order they were joined. */
    public List getPattern() {
        // A copy, so the listener may keep it while the grid is cleared or redrawn.
        return new ArrayList<Cell>(pattern);
    }

    /** Shows the given cells as a finished pattern in the given mode. */
    public void setPattern(DisplayMode mode, List cells) {
        pattern.clear();
        for (Object cell : cells) {
            pattern.add((Cell) cell);
        }
        // Ends any drawing in progress, so onDraw draws no line to the finger.
        patternInProgress = false;
        setDisplayMode(mode);
    }

    /** Empties the grid and returns to DisplayMode.Correct; the listener is not told. */
    public void clearPattern() {
        pattern.clear();
        patternInProgress = false;
        // Set directly, without setDisplayMode's Animate handling.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The grid is square: the smaller of the offered sides is used for both.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED side takes the other side's size. For example, exact width 600 with
        // unspecified height measures 600x600. When both are unspecified, the height spec's size
        // is used.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = height;
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellWidth() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellHeight() * (row + 0.5f);
    }

    /** The not yet joined cell whose dot lies under the point, or null. */
    private Cell cellAt(float x, float y) {
        // The int cast truncates toward zero, so a point just left of or above the padding still
        // gives 0. The x and y checks below reject it.
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        if (x < getPaddingLeft() || y < getPaddingTop() || column >= SIZE || row >= SIZE) {
            return null;
        }
        // only the inner part of a cell counts, so a diagonal stroke between two dots does not
        // catch the cells it brushes past
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // For example, a 100x100 cell accepts points within 35 px of its centre.
        float radius = Math.min(cellWidth(), cellHeight()) * 0.35f;
        if (dx * dx + dy * dy > radius * radius) {
            return null;
        }
        Cell cell = new Cell(row, column);
        // Each dot is joined at most once.
        return pattern.contains(cell) ? null : cell;
    }

    private void addCell(Cell cell) {
        pattern.add(cell);
        if (tactileFeedbackEnabled) {
            // These flags make the buzz happen even when haptic feedback is off in the view or
            // system settings.
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                            | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    /** Joins the dot under the point, and the dot between it and the last one if jumped over. */
    private void joinAt(float x, float y) {
        Cell cell = cellAt(x, y);
        if (cell == null) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int rowStep = cell.row - last.row;
            int columnStep = cell.column - last.column;
            // A middle dot is added only when both steps are 0 or ±2. For example, (0,0) to (0,2)
            // adds (0,1), and (0,0) to (2,2) adds (1,1). (0,0) to (1,2) adds nothing.
            if (Math.abs(rowStep) != 1 && Math.abs(columnStep) != 1) {
                Cell middle = new Cell(last.row + rowStep / 2, last.column + columnStep / 2);
                if (!pattern.contains(middle)) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        // onPatternStart fires once per stroke, at the first joined dot, not at touch down.
        if (!patternInProgress) {
            patternInProgress = true;
            displayMode = DisplayMode.Correct;
            if (onPatternListener != null) {
                onPatternListener.onPatternStart();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            // The listener is not told that an earlier pattern was dropped.
            case MotionEvent.ACTION_DOWN:
                // a new stroke replaces whatever the grid showed before
                pattern.clear();
                patternInProgress = false;
                joinAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move event can batch several points. Joining them in order keeps a fast swipe
                // from skipping dots.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    joinAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                joinAt(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Lifting a finger that joined no dot reports nothing.
                if (patternInProgress) {
                    patternInProgress = false;
                    if (onPatternListener != null) {
                        onPatternListener.onPatternDetected(getPattern());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (patternInProgress) {
                    // Cleared first, so the listener finds an empty grid.
                    clearPattern();
                    if (onPatternListener != null) {
                        onPatternListener.onPatternCleared();
                    }
                }
                break;
            default:
                // Other actions are not consumed and leave the touch point as it was.
                return false;
        }
        // After a handled event, the line to the finger ends here.
        touchX = event.getX();
        touchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shown = pattern.size();
        int color = COLOR_CORRECT;
        if (displayMode == DisplayMode.Wrong) {
            color = COLOR_WRONG;
        } else if (displayMode == DisplayMode.Animate) {
            // replays the pattern one cell at a time, starting over after the whole of it
            color = COLOR_ANIMATE;
            // With 4 cells, shown cycles 0 to 4. At 1500 ms it is step 2, so 2 cells show. At 3500
            // ms, step 5 mod 5 gives 0, a blank step before the replay restarts. Reposting keeps
            // frames coming while in Animate.
            long elapsed = SystemClock.uptimeMillis() - animateStart;
            shown = (int) ((elapsed / ANIMATE_STEP_MILLIS) % (pattern.size() + 1));
            postInvalidateOnAnimation();
        }
        // For example, a 120 px cell gives 10 px dots, a 10 px wide path and 30 px rings around
        // joined dots.
        float dotRadius = Math.min(cellWidth(), cellHeight()) / 12f;

        if (!inStealthMode && shown > 0) {
            pathPaint.setColor(color);
            pathPaint.setStrokeWidth(dotRadius);
            path.rewind();
            for (int i = 0; i < shown; i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            // The line to the finger is drawn only while a drawing is in progress.
            if (patternInProgress) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, pathPaint);
            for (int i = 0; i < shown; i++) {
                Cell cell = pattern.get(i);
                canvas.drawCircle(centerX(cell.column), centerY(cell.row), dotRadius * 3, pathPaint);
            }
        }

        // in stealth mode only the dots tell a wrong pattern, by turning red
        dotPaint.setColor(inStealthMode && displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_DOT);
        // Grid dots are drawn last, over the path.
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                canvas.drawCircle(centerX(column), centerY(row), dotRadius, dotPaint);
            }
        }
    }
}
