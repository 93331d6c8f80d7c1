/*
 * App widget host whose onCreateView builds every hosted widget view as a WidgetHostView, which
 * adds long-press detection. The constructor passes a fixed host id to AppWidgetHost and does not
 * use hostId.
 */
package com.dalbedex.productivity.free.launcher.pro.launcher.DS.apps.desktop.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

public final class WidgetHost extends AppWidgetHost {
	public WidgetHost(Context context, int hostId) {
		super(context, 2048);
	}

	@Override
	protected final AppWidgetHostView onCreateView(Context context,
			int appWidgetId, AppWidgetProviderInfo appWidget) {
		return new WidgetHostView(context);
	}
}
