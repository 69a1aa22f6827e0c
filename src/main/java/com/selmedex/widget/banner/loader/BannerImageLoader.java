package com.selmedex.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image (path as given to Banner.setImages) into its page's ImageView.
 */
public interface BannerImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
