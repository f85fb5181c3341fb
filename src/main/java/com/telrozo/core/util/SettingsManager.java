package com.telrozo.core.util;

import android.content.Context;

public class SettingsManager {

    public static int getWidgetItemIndex(Context context, int appWidgetId) {
        return context.getSharedPreferences("settings", 0).getInt("widget_item_index_" + appWidgetId, 0);
    }

    public static void setWidgetItemIndex(Context context, int appWidgetId, int index) {
        context.getSharedPreferences("settings", 0).edit().putInt("widget_item_index_" + appWidgetId, index).apply();
    }
}
