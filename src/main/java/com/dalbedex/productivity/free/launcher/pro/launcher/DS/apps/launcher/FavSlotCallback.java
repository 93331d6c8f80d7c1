/*
 * Receives loaded apps one at a time and decides which one fills a single favourite slot. An app
 * whose fixed-app type matches the slot is always saved. Otherwise only the first app not already
 * in the shared list is taken, and later non-matching apps are dropped. Each saved app adds its
 * footer to the list and redraws the slot. Example for slot 2: a first app of type -1 is saved, a
 * later one of type 2 replaces it, and one of type 0 is skipped.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.DesktopSlotStore;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.callback.ValueCallback;
import com.dalbedex.productivity.free.launcher.pro.launcher.Eula;

import java.util.ArrayList;
import java.util.Arrays;

final class FavSlotCallback implements ValueCallback {

    private final int profileNum;
    private final Integer slotNum;
    private FavAppFillCallback owner;
    private int expectedSlot;
    private final ArrayList list;

    /**
     * True until the first app is saved, which lets that app fill the slot without a type match.
     */
    private boolean pending;

    FavSlotCallback(FavAppFillCallback owner, Integer slotNum, ArrayList list, int profileNum){
        this.owner = owner;
        this.slotNum = slotNum;
        this.list = list;
        this.profileNum = profileNum;
        this.expectedSlot = slotNum;
        this.pending = true;
    }

        @Override
        public final void onValue(Object value) {
            Eula resInfo = (Eula) value;

            // Negative results never match the slot.
            int fromSlot = LauncherScreen.getFixedAppType(owner.screen, resInfo.getTitle(), resInfo.getFooter());
            boolean isSlotOk = false;

            if (fromSlot >= 0) {
                if (fromSlot == expectedSlot) {
                    isSlotOk = true;
                }
            }

            // The list holds the footers of saved apps, so duplicates are found by footer; a type
            // match skips this check.
            if (!isSlotOk && list.size() > 0) {
                // check if the fav app was already placed
                boolean isFound = Arrays.asList(list.toArray(
                        new String[list.size()])).contains(resInfo.getFooter());

                if (isFound) {
                    String msg = "fav skip:" + resInfo.getFooter();
                    return;
                }
            }

            // to check slotNum matches what we expect
            // or we place first app, anyway


            if (pending || isSlotOk) {

                pending = false;

                String msg = "read result for slot:::" + slotNum;
                list.add(resInfo.getFooter());

                DesktopSlotStore favSlotStore = new DesktopSlotStore(owner.screen.host);

                // Title, message and footer go in the label, package and class positions.
                favSlotStore.saveFavApp(profileNum, slotNum, resInfo.getTitle(),
                        resInfo.getMessage(), resInfo.getFooter(), null);

                LauncherScreen.refreshFixedApp(owner.screen, slotNum);

            }
        }

}
