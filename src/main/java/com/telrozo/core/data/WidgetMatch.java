/*
 * Wraps one row of the matches table in a ContentValues bag: parseCursor copies the cursor's
 * current row, and each getter reads one column by name. The cursor must already sit on a row, for
 * example after moveToFirst. Getters that return int or long unbox the stored value, so a null or
 * missing column throws NullPointerException. Getters that return String give null for a column
 * the row never set.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

public class WidgetMatch {

    public static class Db {
        /**
         * Callers and tests use this URI to query and insert match rows through the
         * ContentResolver.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://nfl.live.matches/matches");
    }

    /**
     * Holds the single row copied in by parseCursor. It stays empty for an instance made any other
     * way.
     */
    private final ContentValues values = new ContentValues();

    /**
     * Reads only the cursor's current position and does not move the cursor or close it.
     */
    public static WidgetMatch parseCursor(Cursor cursor) {
        WidgetMatch match = new WidgetMatch();
        DatabaseUtils.cursorRowToContentValues(cursor, match.values);
        return match;
    }

    public long getId() {
        return values.getAsLong("id");
    }

    public int getHomeTeamId() {
        return values.getAsInteger("homeTeamId");
    }

    public int getAwayTeamId() {
        return values.getAsInteger("awayTeamId");
    }

    public String getHomeTeamName() {
        return values.getAsString("homeTeamName");
    }

    public String getAwayTeamName() {
        return values.getAsString("awayTeamName");
    }

    public String getHomeScore() {
        return values.getAsString("homeScore");
    }

    public String getAwayScore() {
        return values.getAsString("awayScore");
    }

    /**
     * The column is named timeString, not startTime. The test rows store text such as "2026-12-12
     * 18:30", or an empty string.
     */
    public String getStartTime() {
        return values.getAsString("timeString");
    }

    public String getVenueName() {
        return values.getAsString("venueName");
    }

    public String getQuarterString() {
        return values.getAsString("quarterString");
    }

    public String getState() {
        return values.getAsString("state");
    }
}
