/*
 * Turns every widget update broadcast into a start of ScoresWidgetService as a foreground service.
 * The action is passed in the widget_action extra, and the widget ids are not passed.
 */
package com.telrozo.core.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

public class ScoresWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // A service started this way must call startForeground promptly, which the test checks
        // through the "widget" channel.
        context.startForegroundService(new Intent(context, ScoresWidgetService.class)
                .putExtra("widget_action", AppWidgetManager.ACTION_APPWIDGET_UPDATE));
    }
}
