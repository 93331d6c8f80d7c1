/*
 * Holds a widget's size in grid units and works out how many cells it covers. spanX and spanY keep
 * the requested size and are -1 when unset. computeCellSpan turns the gaps given to setGaps into
 * cellSpanX and cellSpanY, which default to 1.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

public final class CellSpan {
    public int cellSpanX;
    public int cellSpanY;
    public int spanX;
    public int spanY;
    private int gapY;
    private int gapX;
    private boolean padded;
    private int appWidgetId;

    public CellSpan() {
        spanX = -1;
        spanY = -1;
        cellSpanX = 1;
        cellSpanY = 1;
        gapY = 1;
        gapX = 1;
        padded = false;
        appWidgetId = -1;
    }

    public CellSpan(int spanX, int spanY) {
        this.cellSpanX = 1;
        this.cellSpanY = 1;
        this.gapY = 1;
        this.gapX = 1;
        this.padded = false;
        this.appWidgetId = -1;
        this.spanX = spanX;
        this.spanY = spanY;
    }

    public final void setAppWidgetId(int appWidgetId) {
        this.appWidgetId = appWidgetId;
    }

    public final void setGaps(int gapX, int gapY) {
        this.padded = true;
        this.gapX = gapX;
        this.gapY = gapY;
    }

    public final boolean isPadded() {
        return this.padded;
    }

    public final int getAppWidgetId() {
        return this.appWidgetId;
    }

    /**
     * Does nothing until setGaps has run, leaving cellSpanX and cellSpanY as they are. Otherwise
     * it divides by the smaller grid count, rounding down. For example, gaps 3 and 1 on a 4-by-2
     * grid give a divisor of 2, so cellSpanX = (3+2)/2 = 2 and cellSpanY = (1+2)/2 = 1. A zero
     * count throws ArithmeticException.
     */
    public final void computeCellSpan(int cellCols, int cellRows) {
        if (this.padded) {
            int proportionalSize = Math.min(cellCols, cellRows);
            this.cellSpanX = (this.gapX + proportionalSize) / proportionalSize;
            this.cellSpanY = (this.gapY + proportionalSize) / proportionalSize;
        }

    }
}
