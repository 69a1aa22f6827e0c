package com.selmedex.entity;

/**
 * Load state handed to ImageLoadView.runAfterLoad by ImageViewPager.
 */
public class ImageLoadInfo {
}
