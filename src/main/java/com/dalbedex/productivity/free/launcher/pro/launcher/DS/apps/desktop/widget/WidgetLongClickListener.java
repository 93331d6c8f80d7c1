package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget;

import android.content.ClipData;
import android.view.View;

import com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.launcher.LauncherScreen;
import com.dalbedex.productivity.free.launcher.pro.launcher.DS.lib.Utils;

/**
 * Long-click handler for placed widgets. It starts a drag of the pressed view and hides the app
 * grid.
 */
final class WidgetLongClickListener implements View.OnLongClickListener {
	
	private final LauncherScreen controller;
	
	WidgetLongClickListener(WidgetPlacer widgetPlacer, LauncherScreen controller) {
		this.controller = controller;
	}
	
	@Override
    public final boolean onLongClick(View v) {
        Utils.logDebug("widget", "hostView.onLongClick");
        final LauncherScreen refController = controller;
        // The view itself is passed as drag local state, so a drop target can get the dragged view
        // from the drag event. The clip data carries empty text.
        v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), v, 0);

        refController.setAppGridVisible(false);
        // Returning true consumes the long click, so LongPressChecker sees performLongClick
        // succeed and sets longPressTriggered.
        return true;
    }
}
