package com.selmedex.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.c.b.h;
import com.bumptech.glide.c.d.a.g;
import com.bumptech.glide.c.d.a.t;
import com.bumptech.glide.c.n;
import com.bumptech.glide.c_2;
import com.bumptech.glide.g.a.b_2;
import com.bumptech.glide.g.d;
import com.bumptech.glide.g.e;
import com.selmedex.util.AppUtils;

/**
 * Static helpers that start an image request only when isContextValid passes. Otherwise most of
 * them return without touching the view, so it keeps whatever it showed before.
 */
public class ImageLoader {



    public static void loadGifResource(Context context, int placeImage, int res, ImageView imageView) {
        if (isContextValid(context)) {
            c_2.b(context).g().a(Integer.valueOf(res)).a(e.a(placeImage)).a(new e().b(h.a)).a(imageView);
        }
    }

    public static void loadResource(Context context, int res, ImageView imageView) {
        if (isContextValid(context)) {
            c_2.b(context).a(Integer.valueOf(res)).a(imageView);
        }

    }


    public static void loadUrlOrResource(Context context, String s, int placeImage, final ImageView imageView) {
        if (isContextValid(context)) {
            c_2.b(context).a(s)
                    .a(e.b(placeImage)).a(e.a(placeImage)).a(e.b()).a(imageView);
        } else {
            // Unlike most loaders here, this one still shows the placeholder when the context is
            // rejected. imageView must therefore not be null on this path.
            imageView.setImageResource(placeImage);
        }
    }


    public static void loadUrlWithTransform(Context context, String s, int placeImage, final ImageView imageView, int value) {
        if (isContextValid(context)) {
            c_2.b(context).a(s)
                    .a(e.b(placeImage)).a(e.a(placeImage)).a(e.a()).a(new e().a(new n[]{new g(), new t(value)})).a(imageView);
        }
    }



    public static void loadUrlIntoTarget(Context context, String url, int placeImage, com.bumptech.glide.g.a.a_2 target) {
        if (isContextValid(context)) {
            c_2.b(context).f().a(url).a(e.a(placeImage).d(placeImage)).a(target);
        }
    }

    public static void loadUrlWithDrawable(Context context, String s, Drawable placeImage, final ImageView imageView) {
        if (isContextValid(context)) {
            c_2.b(context).a(s)
                    .a(e.b(placeImage)).a(e.a(placeImage)).a(e.b()).a(imageView);
        } else {
            // Drawable form of the fallback above: the view gets the placeholder even when no
            // request is started.
            imageView.setImageDrawable(placeImage);
        }
    }


    public static void loadUrlWithDrawableTransform(Context context, String s, Drawable placeImage, final ImageView imageView, int value) {
        if (isContextValid(context)) {
            c_2.b(context).a(s)
                    .a(e.b(placeImage)).a(e.a(placeImage)).a(e.a()).a(new e().a(new n[]{new g(), new t(value)})).a(imageView);
        }
    }

    public static void loadUrl(Context context, String s, ImageView imageView) {
        if (isContextValid(context)) {
            c_2.b(context).a(s).a(imageView);
        }
    }

    public static void loadUrlWithPlaceholder(Context context, String s, ImageView imageView, int placeholderResId) {
        if (isContextValid(context)) {
            c_2.b(context)
                    .a(s)
                    .a(e.a(placeholderResId))
                    .a(e.b(placeholderResId))
                    .a(imageView);
        }
    }

    public static void loadUrlWithPlaceholderError(Context context, String s, ImageView imageView, 
                                       int placeholderResId, int errorResId) {
        if (isContextValid(context)) {
            c_2.b(context)
                    .a(s)
                    .a(e.a(placeholderResId)
                            .d(errorResId))
                    .a(imageView);
        }
    }

    public static void loadUrlWithSize(Context context, String s, ImageView imageView, 
                          int placeholderResId, int errorResId, int width, int height) {
        if (isContextValid(context)) {
            c_2.b(context)
                    .a(s)
                    .a(new e().a(width, height))
                    .a(e.a(placeholderResId)
                            .d(errorResId))
                    .a(imageView);
        }
    }

    public static void loadUrlWithDrawableFallback(Context context, String s, ImageView imageView, Drawable placeholderResId) {
        if (isContextValid(context)) {
            c_2.b(context)
                    .a(s)
                    .a(e.a(placeholderResId))
                    .a(e.b(placeholderResId))
                    .a(imageView);
        }
    }

    public static void loadUrlWithListener(Context context, String s, ImageView imageView, d requestListener) {
        if (isContextValid(context)) {
            c_2.b(context)
                    .a(s)
                    .a(new e()
                            .b(h.a))
                    .a(requestListener)
                    .a(imageView);
        }
    }

    public static boolean isContextValid(Context context) {
        // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1). Older devices fall back
        // to isFinishing, which turns true while the activity is closing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Only Activity contexts are checked for lifetime. Any other non-null context, such as
            // the application context, always counts as valid.
            if (context == null || ((context instanceof Activity) && ((Activity) context).isDestroyed())) {
                return false;
            }
        } else {
            if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
                return false;
            }
        }
        return true;
    }

    public static void loadGifResourceNoPlaceholder(Context context, int res, ImageView imageView) {
        if (isContextValid(context)) {
            c_2.b(context).g().a(Integer.valueOf(res)).a(new e().b(h.a)).a(imageView);
        }
    }

    /**
     * 加载缩略图
     */
    public static void loadThumbnail(final Context context, String url, final int placeImage, final ImageView imageView) {
        if (isContextValid(context)) {
            c_2.b(context).f().a(url).a(e.a(placeImage).d(placeImage)).a(new b_2(imageView) {
                @Override
                protected void a(Bitmap bitmap) {
                    super.a(bitmap);
                    if (bitmap != null) {
                        final int view_width = 150;
                        int tempWidth = AppUtils.dpToPx(context,view_width);
                        // Fits the bitmap inside a square 150 dp per side, using the smaller of
                        // the two ratios. For example, with a 300 px square and a 600x400 bitmap,
                        // the ratios are 0.5 and 0.75, so a scale of 0.5 gives 300x200.
                        float scaleWidth = ((float) tempWidth) / (bitmap.getWidth() * 1.0f);
                        float scaleHeight = ((float) tempWidth) / (bitmap.getHeight() * 1.0f);
                        Matrix matrix = new Matrix();

                        float scale = Math.min(scaleHeight, scaleWidth);
                        // Bitmaps already smaller than the square are shown as they are and never
                        // enlarged. For example, 100x200 into a 300 px square gives a scale of
                        // 1.5. A scale of exactly 1 still goes through createBitmap.
                        if (scale > 1) {
                            imageView.setImageBitmap(bitmap);
                            return;
                        }
                        matrix.postScale(scale, scale);// 长和宽放大缩小的比例
                        // 得到新的图片
                        Bitmap newBM = null;
                        try {
                            // Any exception from scaling is dropped. In that case setImageBitmap
                            // is not called here, and the view keeps whatever super.a left.
                            newBM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                                    true);
                        } catch (Exception e) {
                        }
                        if (newBM != null) {
                            imageView.setImageBitmap(newBM);
                        }

                    }
                }
            });
        }
    }
}
