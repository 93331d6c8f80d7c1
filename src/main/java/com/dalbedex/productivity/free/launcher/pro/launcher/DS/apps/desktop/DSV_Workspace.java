/*
 * A ViewGroup that places its children in a grid of rows by columns, filled left to right and then
 * top to bottom, one child per slot. Cell size is the measured size divided by rows and by
 * columns. App widget host views tagged with a CellSpan can cover several cells, and their span is
 * recomputed when the tag is padded. setGrid changes the grid shape and page number and requests a
 * new layout. onMeasure and onLayout derive spans and cell sizes the same way, so the two must
 * agree.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class DSV_Workspace extends ViewGroup {

    /**
     * The grid defaults to 3 by 3; rows and columns divide the measured size, so setGrid must be
     * given positive values.
     */
    private int rows = 3;
    private int columns = 3;
    private int pageNumber = 1;

    public DSV_Workspace(Context context) {
        super(context);
    }

    public DSV_Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DSV_Workspace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Integer division, so 1000px over 3 rows gives 333px per row, and the leftover pixel at the
     * bottom is unused.
     */
    public final int getCellHeight() {
        return this.getMeasuredHeight() / rows;
    }

    public final void setGrid(int pageNumber, int rows, int cols) {
        this.pageNumber = pageNumber;
        this.rows = rows;
        this.columns = cols;

        this.requestLayout();
        this.invalidate();
    }

    public final int getCellWidth() {
        return this.getMeasuredWidth() / columns;
    }

    public final int getRows() {
        return this.rows;
    }

    public final int getColumns() {
        return this.columns;
    }

    public final int getPageNumber() {
        return this.pageNumber;
    }

    /*
     * (non-Javadoc)
     * @see android.view.ViewGroup#onLayout(boolean, int, int, int, int)
     */
    @Override
    protected void onLayout(boolean ischanged, int x1, int y1, int x2, int y2) {

        final int childCount = this.getChildCount();
        if (childCount <= 0) {
            return;
        }

        int childX = 0;
        int childY = 0;

        int colId = 0;

        // Same per-cell size that onMeasure used to size the children.
        final int cellH = this.getMeasuredHeight() / rows;
        final int cellW = this.getMeasuredWidth() / columns;

        for (int i = 0; i < childCount; i++) {
            final View vChild = this.getChildAt(i);

            // A plain child takes one cell; a widget host view with a CellSpan tag takes that
            // tag's span.
            int width = 1;
            int height = 1;

            if (vChild instanceof AppWidgetHostView) {
                if (vChild.getTag() instanceof CellSpan) {
                    final CellSpan tag = ((CellSpan) vChild.getTag());

                    // A padded tag has its span recomputed from the current cell size before the
                    // span is read.
                    if (tag.isPadded()) {
                        this.getContext();
                        tag.computeCellSpan(cellW, cellH);
                    }

                    width = tag.cellSpanX;
                    height = tag.cellSpanY;
                }
            }

            // The child extends right and down from its slot by its span, while the cursor below
            // still moves by a single cell.
            vChild.layout(childX, childY, width * cellW + childX, height * cellH + childY);

            childX += cellW;
            colId++;

            // After columns children the cursor wraps to the next row; with 3 columns, the fourth
            // child starts at x 0 and y cellH.
            if (colId >= this.columns) {

                // Restart
                childY += cellH;
                childX = 0;
                colId = 0;
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int x, int y) {
        int width = MeasureSpec.getSize(x);
        final int widthMode = MeasureSpec.getMode(x);

        int height = MeasureSpec.getSize(y);
        final int heightMode = MeasureSpec.getMode(y);

        // UNSPECIFIED carries no usable size, so 800px is used for that dimension instead.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = 800;
        }

        if (heightMode == MeasureSpec.UNSPECIFIED) {
            height = 800;
        }

        this.setMeasuredDimension(width, height);

        final int childCount = this.getChildCount();
        if (childCount <= 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            final View vChild = this.getChildAt(i);

            int w = 1;
            int h = 1;

            if (vChild instanceof AppWidgetHostView) {
                if (vChild.getTag() instanceof CellSpan) {
                    final CellSpan tag = ((CellSpan) vChild.getTag());
                    if (tag.isPadded()) {
                        this.getContext();
                        // Spans are computed from the same per-cell size that onLayout derives
                        // later.
                        tag.computeCellSpan(width / this.columns, height
                                / this.rows);
                    }
                    w = tag.cellSpanX;
                    h = tag.cellSpanY;
                }
            }

            // Each child is measured at exactly its span times the cell size; the multiply comes
            // first, so 2 cells of a 900px, 3-column grid give 2*900/3 = 600px.
            vChild.measure(
                    MeasureSpec.makeMeasureSpec(w * width / this.columns, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h * height / this.rows, MeasureSpec.EXACTLY));
        }
    }

}
