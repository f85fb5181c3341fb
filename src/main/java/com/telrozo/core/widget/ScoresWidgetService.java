/*
 * Refreshes home-screen score widgets on a background worker thread, driven by a widget id and an
 * action string in each request. The action decides whether to redraw the stored position, step to
 * the next or previous match, or redraw every placed widget. loadData queries matches that have
 * both team ids set, ordered by timeString, clamps the requested position into range and hands the
 * parsed row to setupViews. setupViews builds the widget's RemoteViews and pushes them, and
 * loadData then saves the position per widget in SettingsManager so later NEXT and PREV requests
 * step from it.
 */
package com.telrozo.core.widget;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.getbase.android.db.cursors.FluentCursor;
import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.WidgetMatch;
import com.telrozo.core.image.TeamImageManager2;
import com.telrozo.core.ui.match.MatchStartActivity;
import com.telrozo.core.util.DateUtils;
import com.telrozo.core.util.SettingsManager;
import com.telrozo.core.util.Utils;

import java.text.DateFormat;
import java.util.Date;

import nfl.live.R;

import timber.log.Timber;

public class ScoresWidgetService extends IntentService {

    public ScoresWidgetService() {
        super(ScoresWidgetService.class.getName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a service started with startForegroundService must call startForeground
        // soon after, so the notification from Utils is posted under id 1 before the base class
        // queues the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, Utils.createFakeNotification(this));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A missing id yields -1, which the update and loaded actions below treat as a request to
        // redraw every widget.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        String widgetAction = intent.getStringExtra("widget_action");

        int currentIndex = SettingsManager.getWidgetItemIndex(this, appWidgetId);
        Timber.d("@24 ACTION " + widgetAction);
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(widgetAction) || "nfl.live.WIDGET_SCORES_LOADED".equals(widgetAction)) {
            if (appWidgetId <= 0) {
                loadDataForAll();
            } else {
                loadData(currentIndex, appWidgetId);
            }
        } else if ("nfl.live.WIDGET_SCORES_UPDATE".equals(widgetAction)) {
            loadData(currentIndex, appWidgetId);
        } else if ("nfl.live.WIDGET_SCORES_NEXT".equals(widgetAction)) {
            // The raw index may pass either end of the list; loadData clamps it, so NEXT on the
            // last match redraws that match.
            loadData(currentIndex + 1, appWidgetId);
        } else if ("nfl.live.WIDGET_SCORES_PREV".equals(widgetAction)) {
            loadData(currentIndex - 1, appWidgetId);
        }
    }

    /**
     * Each widget keeps its own saved position, so each one is redrawn at the match it already
     * shows.
     */
    public final void loadDataForAll() {
        ComponentName componentName = new ComponentName(this, ScoresWidgetProvider.class);
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(componentName);

        for (int id : ids) {
            int currentIndex = SettingsManager.getWidgetItemIndex(this, id);
            loadData(currentIndex, id);
        }
    }

    public final void loadData(int requestedIndex, int appWidgetId) {
        FluentCursor cursor = ProviderAction.query(WidgetMatch.Db.CONTENT_URI)
                .orderBy("timeString")
                .where("awayTeamID!=-1 AND homeTeamId!=-1")
                .perform(getContentResolver());

        try {
            // Clamping example: with 7 rows a request of 9 becomes 6 and -1 becomes 0; with 0 rows
            // it becomes -1, then 0.
            int lastEntryIndex = cursor.getCount() - 1;
            if (requestedIndex > lastEntryIndex) {
                requestedIndex = lastEntryIndex;
            }
            if (requestedIndex < 0) {
                requestedIndex = 0;
            }
            // Move the cursor to the requested row
            int i = 0;
            // moveToNext runs before the index test, so the cursor stops on the requested row: for
            // index 2 it advances three times and leaves i at 2. With no rows the loop never runs.
            while (cursor.moveToNext() && requestedIndex != i) {
                i++;
            }

            Timber.d("@24 LOADED CURSOR " + cursor.getCount());
            // An empty result leaves the widget and its saved index untouched.
            if (cursor.getCount() > 0) {
                setupViews(appWidgetId, WidgetMatch.parseCursor(cursor));

                SettingsManager.setWidgetItemIndex(this, appWidgetId, i);
            }
        } catch (Exception e) {
            Timber.e(e, "Can't load scores widget data");
        } finally {
            cursor.close();
        }
    }

    public final void setupViews(int appWidgetId, WidgetMatch match) {
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widget_scores);

        rv.setTextViewText(R.id.homeName, match.getHomeTeamName());
        rv.setTextViewText(R.id.awayName, match.getAwayTeamName());

        // Colours are set only when both scores exist; a tie such as 14 to 14 leaves both in the
        // normal colour, while 21 to 14 marks only home as the winner.
        if (!TextUtils.isEmpty(match.getHomeScore()) && !TextUtils.isEmpty(match.getAwayScore())) {
            int homeScore = Integer.parseInt(match.getHomeScore());
            int awayScore = Integer.parseInt(match.getAwayScore());

            rv.setTextColor(R.id.homeScore, getResources().getColor(homeScore > awayScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
            rv.setTextColor(R.id.awayScore, getResources().getColor(awayScore > homeScore ? R.color.match_list_score_win_text : R.color.match_list_score_text));
        }
        rv.setTextViewText(R.id.homeScore, match.getHomeScore());
        rv.setTextViewText(R.id.awayScore, match.getAwayScore());

        // A failed logo load only skips the images; the rest of the widget is still pushed.
        try {
            rv.setImageViewBitmap(R.id.homeFlag, TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getHomeTeamId()));
            rv.setImageViewBitmap(R.id.awayFlag, TeamImageManager2.getInstance().loadBitmapWidgetSize(getApplicationContext(), match.getAwayTeamId()));

        } catch (Exception e) {
            Timber.e(e, "Can't get image from ImageManager");
        }

        if (!TextUtils.isEmpty(match.getStartTime())) {
            // The start time is shown in the device's short time format, followed by the venue.
            DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

            Date date = DateUtils.parseStringToDate(match.getStartTime());
            rv.setTextViewText(R.id.timeVenue, timeFormat.format(date) + ", " + match.getVenueName());
        } else {
            rv.setTextViewText(R.id.timeVenue, "");
        }

        // Status strings longer than three characters are shown on the active background;
        // otherwise the off style is used and no status text is set here.
        if (!TextUtils.isEmpty(match.getQuarterString()) && match.getQuarterString().length() > 3) {
            rv.setTextViewText(R.id.matchStatus, match.getQuarterString());
            rv.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_on);
            rv.setTextColor(R.id.matchStatus, getResources().getColor(android.R.color.white));
        } else {
            rv.setInt(R.id.matchStatus, "setBackgroundResource", R.drawable.widget_status_off);
            rv.setTextColor(R.id.matchStatus, getResources().getColor(R.color.fixture_time_indicator_text));
        }

        // This check runs after the quarter check, so a state of s or c replaces any quarter text
        // with the preview or full-time label.
        if (match.getState().equals("s")) {
            rv.setTextViewText(R.id.matchStatus, getString(R.string.match_preview));
        } else if (match.getState().equals("c")) {
            rv.setTextViewText(R.id.matchStatus, getString(R.string.match_fulltime));
        }
        setupMatchClickListener(rv, match);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    public final void setupMatchClickListener(RemoteViews rv, WidgetMatch match) {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MatchStartActivity.class);
        // The match id in the data URI makes each match's intent distinct, so PendingIntents for
        // different matches are not treated as the same one despite sharing request code 0.
        intent.setData(Uri.parse("http://match/" + match.getId()));

        rv.setOnClickPendingIntent(R.id.fixture_item_top,
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE));
    }
}
