package com.share.format;

/**
 * Holds the tag the app names itself with (set once at start-up).
 */
public class ShareFormat {

    private static String tag;

    public static void setTag(String tag) {
        ShareFormat.tag = tag;
    }
}
