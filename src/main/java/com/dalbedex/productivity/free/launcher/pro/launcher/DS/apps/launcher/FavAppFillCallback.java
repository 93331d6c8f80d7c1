package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopController;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;

import java.util.ArrayList;

/**
 * Fills one favourite slot by binding a widget on the page. The shared list records the apps
 * already placed.
 */
final class FavAppFillCallback implements ValueCallback {

    final LauncherScreen screen;
    private final ArrayList list;
    private final int pageIndex;
    private final DesktopController desktopController;

    FavAppFillCallback(LauncherScreen screen, DesktopController desktopController, int pageIndex, ArrayList list) {
        this.screen = screen;
        this.desktopController = desktopController;
        this.pageIndex = pageIndex;
        this.list = list;
    }

        @Override
        public final void onValue(Object value) {
            Integer slotNum = (Integer) value;
            String msg = "Fill fav app slotNum:::" + slotNum;

            // A new FavSlotCallback is created for each slot, so each slot keeps its own pending
            // state.
            desktopController.bindWidget(pageIndex,
                    new FavSlotCallback(this, slotNum, list, pageIndex));

        }
}
