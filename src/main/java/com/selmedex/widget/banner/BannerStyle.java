package com.selmedex.widget.banner;

/**
 * Page styles of the Banner.
 */
public class BannerStyle {
    /** Plain pages sliding sideways. */
    public static final int DEFAULT = 0;
}
