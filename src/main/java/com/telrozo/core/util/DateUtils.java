package com.telrozo.core.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Passing a ParsePosition makes failure return null instead of throwing. "2026-12-10" lacks
     * the time and yields null, as does "".
     */
    public static Date parseStringToDate(String text) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text, new ParsePosition(0));
    }
}
