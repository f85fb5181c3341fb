/*
 * Loads a team's logo from files/teams/<teamId>.png under the app's files directory and scales it
 * to a square of the widget_flag_size dimension. One shared instance is reached through
 * getInstance.
 */
package com.telrozo.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

import nfl.live.R;

public class TeamImageManager2 {

    private static final TeamImageManager2 INSTANCE = new TeamImageManager2();

    public static TeamImageManager2 getInstance() {
        return INSTANCE;
    }

    public Bitmap loadBitmapWidgetSize(Context context, int teamId) throws IOException {
        // The stream closes even if decoding throws. A missing file raises FileNotFoundException,
        // which is an IOException.
        try (FileInputStream in = new FileInputStream(context.getFilesDir() + "/teams/" + teamId + ".png")) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.widget_flag_size);
            // Width and height both use size, so non-square logos are stretched to a square.
            return Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), size, size, true);
        }
    }
}
