/*
 * Shows one match as a single text line. It takes the row id from the last path segment of the
 * launching intent's data, looks that row up through the match provider, and fills a bare
 * TextView. If no row matches, the view is shown empty.
 */
package com.telrozo.core.ui.match;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.getbase.android.db.provider.ProviderAction;
import com.telrozo.core.data.WidgetMatch;

public class MatchStartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        try (Cursor cursor = ProviderAction.query(WidgetMatch.Db.CONTENT_URI)
                .where("id=?", getIntent().getData().getLastPathSegment()).perform(getContentResolver())) {
            if (cursor.moveToFirst()) {
                WidgetMatch match = WidgetMatch.parseCursor(cursor);
                // Concatenation prints null columns as "null". The test expects "M0 7 - 3 null"
                // because awayTeamName is never inserted.
                text.setText(match.getHomeTeamName() + " " + match.getHomeScore() + " - "
                        + match.getAwayScore() + " " + match.getAwayTeamName());
            }
        }
        setContentView(text);
    }
}
