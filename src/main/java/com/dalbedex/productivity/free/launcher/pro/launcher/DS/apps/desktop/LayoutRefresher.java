/*
 * Runnable that makes a DSV_CellLayout redraw, both directly and through a posted invalidate, and
 * then be measured and laid out again.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop;

final class LayoutRefresher implements Runnable {
    private DSV_CellLayout layout;

    LayoutRefresher(DSV_CellLayout layout) {
       this.layout = layout;
    }

    @Override
    public void run() {
        layout.invalidate();
        layout.postInvalidate();
        layout.requestLayout();
    }
}
