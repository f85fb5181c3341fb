/*
 * Robolectric tests for the scores widget. Each test instance inserts five rows through the
 * provider, with ids 1 to 5 in insert order, then places one widget. start runs
 * ScoresWidgetService with a given intent, drains every looper, and reads the widget's homeName
 * text. The expected order M0, M1, M2 puts the row with an empty time first and leaves out X and
 * Y, whose team ids are -1.
 */
package com.telrozo.core.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.ui.match.MatchStartActivity;
import com.telrozo.core.util.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import nfl.live.R;

@RunWith(RobolectricTestRunner.class)
public class ScoresWidgetTest {
    /**
     * Actions are this prefix plus UPDATE, LOADED, NEXT or PREV.
     */
    static final String ACTION = "nfl.live.WIDGET_SCORES_";
    Application app = RuntimeEnvironment.getApplication();
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    ScoresWidgetService service;

    {
        insert("M2", "2026-12-13 18:30", "1", "2", "7", "3", "", "c");
        insert("M0", "", "1", "2", "7", "3", "Q2 10:00", "p");
        insert("X", "2026-12-10", "-1", "2");
        insert("Y", "2026-12-12", "1", "-1");
        insert("M1", "2026-12-12 18:30", "1", "2", "3", "3", "Q2", "s");
    }

    int widget = place();

    /**
     * Values map by position onto columns. A shorter row leaves the remaining columns unset, and
     * awayTeamName is never set in any row.
     */
    void insert(String... row) {
        String[] columns = {"homeTeamName", "timeString", "homeTeamId", "awayTeamId", "homeScore", "awayScore", "quarterString", "state"};
        ContentValues values = new ContentValues();
        for (int i = 0; i < row.length; i++) {
            values.put(columns[i], row[i]);
        }
        app.getContentResolver().insert(WidgetMatch.Db.CONTENT_URI, values);
    }

    int place() {
        return widgets.createWidget(ScoresWidgetProvider.class, R.layout.widget_scores);
    }

    String start(Intent intent, int id) {
        // The service field is kept so tests can inspect its foreground notification. Idling every
        // looper lets posted work finish before the view is read.
        service = Robolectric.buildService(ScoresWidgetService.class, intent).create().startCommand(0, 1).get();
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        return ((TextView) widgets.getViewFor(id).findViewById(R.id.homeName)).getText().toString();
    }

    String start(String action, int id) {
        return start(new Intent().putExtra("widget_action", action).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id), id);
    }

    /**
     * Always reads from the first placed widget. The argument is a view resource id, not a widget
     * id.
     */
    TextView view(int id) {
        return widgets.getViewFor(widget).findViewById(id);
    }

    @Test
    public void placedWidgetShowsFirstMatchInForeground() {
        // Placing the widget triggered onUpdate, which queued this service intent, and the default
        // index 0 shows M0.
        assertEquals("M0", start(shadowOf(app).getNextStartedService(), widget));
        assertEquals("widget", shadowOf(service).getLastForegroundNotification().getChannelId());
        // M0's 7 against 3 expects the winning score colour.
        assertEquals(app.getColor(R.color.match_list_score_win_text), view(R.id.homeScore).getCurrentTextColor());
        assertEquals("Q2 10:00", view(R.id.matchStatus).getText());
        assertEquals(R.drawable.widget_status_on, shadowOf(view(R.id.matchStatus).getBackground()).getCreatedFromResId());
    }

    @Test
    public void updateShowsSavedIndex() {
        // Each action gets a fresh widget with a saved index of 1 and must show M1, so every
        // action reads the saved index.
        for (String action : new String[] {ACTION + "UPDATE", ACTION + "LOADED", AppWidgetManager.ACTION_APPWIDGET_UPDATE}) {
            int id = place();
            SettingsManager.setWidgetItemIndex(app, id, 1);
            assertEquals("M1", start(action, id));
        }
    }

    @Test
    public void nextAndPrevStepEachWidgetAndStopAtEnds() {
        start(ACTION + "NEXT", widget);
        start(ACTION + "NEXT", widget);
        // From index 0, two NEXTs reach 2, and the third stays at 2 because M2 is last.
        assertEquals("M2", start(ACTION + "NEXT", widget));
        assertEquals("Full time", view(R.id.matchStatus).getText());
        // PREV on a new widget at index 0 stays at M0 and does not move the first widget.
        assertEquals("M0", start(ACTION + "PREV", place()));
        // The first widget steps back from 2 to 1. M1 is the drawn state-"s" row and expects plain
        // colour and the off background.
        assertEquals("M1", start(ACTION + "PREV", widget));
        assertEquals("Preview", view(R.id.matchStatus).getText());
        assertEquals(R.drawable.widget_status_off, shadowOf(view(R.id.matchStatus).getBackground()).getCreatedFromResId());
        assertEquals(app.getColor(R.color.match_list_score_text), view(R.id.homeScore).getCurrentTextColor());
    }

    @Test
    public void tapOpensShownMatch() {
        start(ACTION + "UPDATE", widget);
        widgets.getViewFor(widget).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The path is M0's row id 2, from the second insert.
        assertEquals("http://match/2", intent.getDataString());
        assertEquals("M0 7 - 3 null", ((TextView) shadowOf(Robolectric.buildActivity(MatchStartActivity.class, intent).setup().get()).getContentView()).getText());
    }

    @Test
    public void badScoreLeavesWidget() {
        // This row, id 6, has an unparsable home score. Together with index 9, beyond the list,
        // the expected home name is empty.
        insert("N", "2027", "1", "2", "x", "3");
        SettingsManager.setWidgetItemIndex(app, widget, 9);
        assertEquals("", start(ACTION + "UPDATE", widget));
    }
}
