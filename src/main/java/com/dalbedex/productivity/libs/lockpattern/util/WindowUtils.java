package com.dalbedex.productivity.libs.lockpattern.util;

import android.view.ViewGroup;
import android.view.Window;

public final class WindowUtils {

    /**
     * Not to be instantiated: only static helpers.
     */
    private WindowUtils() {
    }

    /**
     * Stretches the window over the whole screen, so a pattern screen never shows as a small
     * floating box behind its pattern grid.
     */
    public static void adjustWindow(Window window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
