/*
 * Turns a slot number into a load request: onValue passes the profile number and a new
 * FavSlotCallback to DesktopController.loadApps, and that callback picks and saves the app.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopController;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;

import java.util.ArrayList;

/**
 * Fills one favourite slot from the profile's launcher apps. The shared list records the apps
 * already placed.
 */
final class FavAppFillCallback implements ValueCallback {

    /**
     * Read by FavSlotCallback for the screen and its host.
     */
    final LauncherScreen screen;
    /**
     * Shared with every FavSlotCallback made here, so apps placed earlier are seen when later
     * slots are filled.
     */
    private final ArrayList list;
    private final int profileNum;
    private final DesktopController desktopController;

    FavAppFillCallback(LauncherScreen screen, DesktopController desktopController, int profileNum, ArrayList list) {
        this.screen = screen;
        this.desktopController = desktopController;
        this.profileNum = profileNum;
        this.list = list;
    }

        @Override
        public final void onValue(Object value) {
            // The value must be an Integer slot number; another type fails this cast.
            Integer slotNum = (Integer) value;
            String msg = "Fill fav app slotNum:::" + slotNum;

            desktopController.loadApps(profileNum,
                    new FavSlotCallback(this, slotNum, list, profileNum));

        }
}
