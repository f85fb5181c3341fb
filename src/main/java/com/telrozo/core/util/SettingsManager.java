/*
 * Saves each widget's selected match index in the private "settings" preferences, under a key
 * ending in the widget id.
 */
package com.telrozo.core.util;

import android.content.Context;

public class SettingsManager {

    public static int getWidgetItemIndex(Context context, int appWidgetId) {
        // A widget with no saved index starts at 0.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("widget_item_index_" + appWidgetId, 0);
    }

    public static void setWidgetItemIndex(Context context, int appWidgetId, int index) {
        // apply writes to disk later, but it updates the in-memory preferences at once, so an
        // immediate get sees the new index.
        context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("widget_item_index_" + appWidgetId, index).apply();
    }
}
