package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import android.view.DragEvent;

import com.dalbedex.productivity.lib.drag.DragHandler;

/**
 * Drag listener of the fixed bar: while a drag runs the delete zone takes the bar's place, and
 * the bar comes back when the drag ends.
 */
final class FixedBarDragListener extends DragHandler {

    private LauncherScreen screen;

    FixedBarDragListener(LauncherScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onDragStarted() {
        screen.setDeleteZoneVisible(true);
    }

    @Override
    public final void onDrop(DragEvent event) {
    }

    @Override
    public final boolean onDragPosition(float x) {
        // The bar never asks for a page turn.
        return false;
    }

    @Override
    public final void onDragExited() {
    }

    @Override
    public final void onDragEntered() {
    }

    @Override
    public final void onDragEnded() {
        screen.setDeleteZoneVisible(false);
    }
}
