/*
 * Static helpers that start Glide image requests into ImageViews or custom targets. Every method
 * first calls isContextValid, so no request starts for a null context or a destroyed or finishing
 * Activity. The variants differ in placeholder and error images, in transforms (circle crop, or
 * center crop plus rounded corners), size override, disk caching and a request listener. With an
 * invalid context only loadUrlOrResource and loadUrlWithDrawable still set their placeholder
 * directly; the rest leave the view untouched. loadThumbnail shrinks the decoded bitmap so it fits
 * in a 150dp square.
 */
package com.selmedex.util.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BaseTarget;
import com.selmedex.util.AppUtils;

public class ImageLoader {



    /**
     * Loads an animated GIF from a resource id; DiskCacheStrategy.ALL keeps both source and
     * transformed data on disk.
     */
    public static void loadGifResource(Context context, int placeImage, int res, ImageView imageView) {
        if (isContextValid(context)) {
            Glide.with(context).asGif().load(Integer.valueOf(res)).apply(RequestOptions.placeholderOf(placeImage)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        }
    }

    /**
     * No placeholder or error image, so the view keeps its old content until the load finishes.
     */
    public static void loadResource(Context context, int res, ImageView imageView) {
        if (isContextValid(context)) {
            Glide.with(context).load(Integer.valueOf(res)).into(imageView);
        }

    }


    /**
     * Loads the string s with a circle crop; placeImage serves as placeholder, error image and
     * invalid-context fallback.
     */
    public static void loadUrlOrResource(Context context, String s, int placeImage, final ImageView imageView) {
        if (isContextValid(context)) {
            Glide.with(context).load(s)
                    .apply(RequestOptions.errorOf(placeImage)).apply(RequestOptions.placeholderOf(placeImage)).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            imageView.setImageResource(placeImage);
        }
    }


    /**
     * The options end with CenterCrop then RoundedCorners(value), so the image is cropped to the
     * view's shape before its corners are rounded by value pixels.
     */
    public static void loadUrlWithTransform(Context context, String s, int placeImage, final ImageView imageView, int value) {
        if (isContextValid(context)) {
            Glide.with(context).load(s)
                    .apply(RequestOptions.errorOf(placeImage)).apply(RequestOptions.placeholderOf(placeImage)).apply(RequestOptions.centerCropTransform()).apply(new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(value)})).into(imageView);
        }
    }



    /**
     * Decodes as a Bitmap into the caller's target; placeImage is both placeholder and error
     * image.
     */
    public static void loadUrlIntoTarget(Context context, String url, int placeImage, BaseTarget target) {
        if (isContextValid(context)) {
            Glide.with(context).asBitmap().load(url).apply(RequestOptions.placeholderOf(placeImage).error(placeImage)).into(target);
        }
    }

    /**
     * Same as loadUrlOrResource but with a Drawable placeholder, also set directly when the
     * context is invalid.
     */
    public static void loadUrlWithDrawable(Context context, String s, Drawable placeImage, final ImageView imageView) {
        if (isContextValid(context)) {
            Glide.with(context).load(s)
                    .apply(RequestOptions.errorOf(placeImage)).apply(RequestOptions.placeholderOf(placeImage)).apply(RequestOptions.circleCropTransform()).into(imageView);
        } else {
            imageView.setImageDrawable(placeImage);
        }
    }


    /**
     * Drawable counterpart of loadUrlWithTransform; with an invalid context nothing is set.
     */
    public static void loadUrlWithDrawableTransform(Context context, String s, Drawable placeImage, final ImageView imageView, int value) {
        if (isContextValid(context)) {
            Glide.with(context).load(s)
                    .apply(RequestOptions.errorOf(placeImage)).apply(RequestOptions.placeholderOf(placeImage)).apply(RequestOptions.centerCropTransform()).apply(new RequestOptions().transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(value)})).into(imageView);
        }
    }

    public static void loadUrl(Context context, String s, ImageView imageView) {
        if (isContextValid(context)) {
            Glide.with(context).load(s).into(imageView);
        }
    }

    /**
     * One resource serves as both placeholder and error image.
     */
    public static void loadUrlWithPlaceholder(Context context, String s, ImageView imageView, int placeholderResId) {
        if (isContextValid(context)) {
            Glide.with(context)
                    .load(s)
                    .apply(RequestOptions.placeholderOf(placeholderResId))
                    .apply(RequestOptions.errorOf(placeholderResId))
                    .into(imageView);
        }
    }

    public static void loadUrlWithPlaceholderError(Context context, String s, ImageView imageView, 
                                       int placeholderResId, int errorResId) {
        if (isContextValid(context)) {
            Glide.with(context)
                    .load(s)
                    .apply(RequestOptions.placeholderOf(placeholderResId)
                            .error(errorResId))
                    .into(imageView);
        }
    }

    /**
     * override makes Glide decode at width × height pixels instead of the view's measured size.
     */
    public static void loadUrlWithSize(Context context, String s, ImageView imageView, 
                          int placeholderResId, int errorResId, int width, int height) {
        if (isContextValid(context)) {
            Glide.with(context)
                    .load(s)
                    .apply(new RequestOptions().override(width, height))
                    .apply(RequestOptions.placeholderOf(placeholderResId)
                            .error(errorResId))
                    .into(imageView);
        }
    }

    /**
     * The given Drawable is used for both placeholder and error.
     */
    public static void loadUrlWithDrawableFallback(Context context, String s, ImageView imageView, Drawable placeholderResId) {
        if (isContextValid(context)) {
            Glide.with(context)
                    .load(s)
                    .apply(RequestOptions.placeholderOf(placeholderResId))
                    .apply(RequestOptions.errorOf(placeholderResId))
                    .into(imageView);
        }
    }

    /**
     * The listener receives Glide's load-failed and resource-ready callbacks for this request.
     */
    public static void loadUrlWithListener(Context context, String s, ImageView imageView, RequestListener<Drawable> requestListener) {
        if (isContextValid(context)) {
            Glide.with(context)
                    .load(s)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                    .listener(requestListener)
                    .into(imageView);
        }
    }

    /**
     * isDestroyed exists only from API 17, so older devices fall back to isFinishing. A
     * non-Activity context such as the Application counts as valid whenever it is non-null.
     */
    public static boolean isContextValid(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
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

    /**
     * Same as loadGifResource without a placeholder.
     */
    public static void loadGifResourceNoPlaceholder(Context context, int res, ImageView imageView) {
        if (isContextValid(context)) {
            Glide.with(context).asGif().load(Integer.valueOf(res)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
        }
    }

    /**
     * 加载缩略图
     */
    public static void loadThumbnail(final Context context, String url, final int placeImage, final ImageView imageView) {
        // Loads a Bitmap and shrinks it to fit a 150dp square while keeping its aspect ratio.
        if (isContextValid(context)) {
            Glide.with(context).asBitmap().load(url).apply(RequestOptions.placeholderOf(placeImage).error(placeImage)).into(new BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    // The original bitmap is set first, so the view shows it if scaling later
                    // fails.
                    super.setResource(bitmap);
                    if (bitmap != null) {
                        // Example: at 3× density 150dp is 450px; a 1080×720 bitmap gives
                        // scaleWidth 0.417 and scaleHeight 0.625, and the smaller one yields
                        // 450×300.
                        final int view_width = 150;
                        int tempWidth = AppUtils.dpToPx(context,view_width);
                        float scaleWidth = ((float) tempWidth) / (bitmap.getWidth() * 1.0f);
                        float scaleHeight = ((float) tempWidth) / (bitmap.getHeight() * 1.0f);
                        Matrix matrix = new Matrix();

                        float scale = Math.min(scaleHeight, scaleWidth);
                        // Above 1 both sides already fit, so the original is kept and never
                        // enlarged; exactly 1 still goes through createBitmap.
                        if (scale > 1) {
                            imageView.setImageBitmap(bitmap);
                            return;
                        }
                        matrix.postScale(scale, scale);// 长和宽放大缩小的比例
                        // 得到新的图片
                        Bitmap newBM = null;
                        try {
                            // Any exception from scaling is dropped. In that case setImageBitmap
                            // is not called here, and the view keeps whatever super.setResource left.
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
