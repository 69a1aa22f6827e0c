package com.selmedex.widget.banner.listener;

/**
 * Tap on a banner page; position is the index of its image.
 */
public interface BannerClickListener {
    void onBannerClick(int position);
}
