package com.selmedex.util;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.selmedex.util.image.ImageLoader;

/**
 * Image setters the generated bindings call for their image attributes.
 */
public class ImageBindingAdapters {

    /**
     * Loads url cropped to a circle, showing placeholder while it loads or when it fails.
     */
    public static void loadCircleImage(ImageView view, String url, Drawable placeholder) {
        ImageLoader.loadUrlWithDrawable(view.getContext(), url, placeholder, view);
    }

    /**
     * Loads url as it is, showing placeholder while it loads or when it fails.
     */
    public static void loadImage(ImageView view, String url, Drawable placeholder) {
        ImageLoader.loadUrlWithDrawableFallback(view.getContext(), url, view, placeholder);
    }

    /**
     * Loads url centre-cropped with corners rounded by radius pixels.
     */
    public static void setImageUrl(ImageView view, String url, Drawable placeholder, int radius) {
        ImageLoader.loadUrlWithDrawableTransform(view.getContext(), url, placeholder, view, radius);
    }

    public static void setImageRes(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    /**
     * Turns the view round its centre once a second until its animation is cleared.
     */
    public static void startRotateAnimation(ImageView view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
