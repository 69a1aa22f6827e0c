/*
 * Acts as the view holder for one FindImage cell and opens an image browser over the whole list
 * when the image is tapped. The constructor sizes the cell from the display width: view type 1
 * wraps its content, and any other type gets a square cell sized to fit three per row. bindData
 * then loads the thumbnail in one of two ways. The wrapping cell gets a bitmap that it scales
 * itself, and the square cell loads straight into the ImageView with a placeholder. The list
 * passed to the constructor is kept so the click handler can send all images together with the
 * tapped position.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easysoft.shell.R;
import com.selmedex.activity.find.BrowseImageActivity;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.FindImage;
import com.selmedex.util.AppUtils;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.image.ImageLoader;

import java.util.List;

public class FindImageAdapter extends BaseViewHolder<FindImage> {
    private List<FindImage> images;
    private ImageView imageView;
    private int itemWidth;
    private int itemHeight;

    public FindImageAdapter(Context context, int layoutId, ViewGroup parent, int viewType
            , List<FindImage> images) {
        super(context, layoutId, parent, viewType);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        if (viewType == 1) {
            itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Three cells share the screen width minus 20dp, then 10px is taken off each cell,
            // matching its 5px left and right margins. For example, a 1080px display at density 3
            // gives (1080 - 60) / 3 - 10 = 330px, and the height is set equal so the cell is
            // square.
            itemWidth = (width - AppUtils.dpToPx(context, 20)) / 3 - 10;
            itemHeight = itemWidth;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                itemWidth, itemHeight);
        layoutParams.gravity = Gravity.CENTER;
        // Margins are raw pixels, not dp: 5px left and right, 10px above, none below.
        layoutParams.setMargins(5, 10, 5, 0);
        itemView.setLayoutParams(layoutParams);
        imageView = (ImageView) itemView.findViewById(R.id.item_imageview);
        this.images = images;
    }

    @Override
    public void bindData(FindImage data, final int position) {
        super.bindData(data, position);
        // This branch tests the viewType the constructor was given (kept in layoutRes). It scales
        // each bitmap itself instead of using the fixed square cell.
        if (layoutRes == 1) {

            // The default image is set first, so a reused view shows it until the asynchronous
            // load delivers a bitmap.
            imageView.setImageResource(R.mipmap.icon_find_default_1);

            ImageLoader.loadUrlIntoTarget(context, data.getThumbnail_url()
                    , R.mipmap.icon_find_default_1, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (resource != null) {

                                // maxSize caps the sides and minSize is the floor for small
                                // images, both converted from dp to pixels for this screen.
                                int maxSize = AppUtils.dpToPx(context, 230);
                                int minSize = AppUtils.dpToPx(context, 100);

                                int w = resource.getWidth();
                                int h = resource.getHeight();

                                Matrix matrix = new Matrix();
                                float scaleWidth = 1;
                                float scaleHeight = 1;

                                // Both branches keep the smaller factor, so the longer side ends
                                // at exactly maxSize with the aspect ratio kept, and smaller
                                // images are enlarged to fit it too. For example, at density 2
                                // (maxSize 460) a 400x800 bitmap gets 460/800 = 0.575 on both axes
                                // and becomes 230x460.
                                if (h > w) {
                                    scaleHeight = (maxSize * 1.0f) / (h * 1.0f);
                                    scaleWidth = (maxSize * 1.0f) / (w * 1.0f);
                                    if (scaleHeight > scaleWidth) {
                                        scaleHeight = scaleWidth;
                                    } else {
                                        scaleWidth = scaleHeight;
                                    }
                                } else {
                                    scaleWidth = (maxSize * 1.0f) / (w * 1.0f);
                                    scaleHeight = (maxSize * 1.0f) / (h * 1.0f);
                                    if (scaleHeight > scaleWidth) {
                                        scaleHeight = scaleWidth;
                                    } else {
                                        scaleWidth = scaleHeight;
                                    }

                                }

                                // images below the minimum size are scaled up by the larger factor
                                if (h < minSize | w < minSize) {
                                    // These factors replace the ones above. At density 2 (minSize
                                    // 200), a 50x100 bitmap gets 200/100 = 2 and 200/50 = 4, keeps
                                    // 4 on both axes and becomes 200x400, so its shorter side
                                    // reaches minSize.
                                    scaleHeight = (minSize * 1.0f) / (h * 1.0f);
                                    scaleWidth = (minSize * 1.0f) / (w * 1.0f);
                                    if (scaleHeight > scaleWidth) {
                                        scaleWidth = scaleHeight;
                                    } else {
                                        scaleHeight = scaleWidth;
                                    }

                                }

                                //  缩放
                                matrix.postScale(scaleWidth, scaleHeight);
                                Bitmap resbitmap = null;
                                try {
                                    // If createBitmap throws, resbitmap stays null and the
                                    // ImageView keeps the placeholder set before loading.
                                    resbitmap = Bitmap.createBitmap(resource, 0, 0, w, h, matrix, true);
                                } catch (Exception e) {

                                }
                                if (resbitmap != null) {
                                    imageView.setImageBitmap(resbitmap);
                                    ViewGroup.LayoutParams lp;
                                    lp = imageView.getLayoutParams();
                                    // The view box is clamped to maxSize on each axis. For
                                    // example, a 50x500 bitmap at density 2 is enlarged by 4 to
                                    // 200x2000 but is shown in a 200x460 box.
                                    lp.width = resbitmap.getWidth() > maxSize ? maxSize : resbitmap
                                            .getWidth();
                                    lp.height = resbitmap.getHeight() > maxSize ? maxSize : resbitmap
                                            .getHeight();
                                    imageView.setLayoutParams(lp);
                                }
                            }
                        }
                    });
        } else {
            // Other view types load straight into the fixed square cell, with the second default
            // image as placeholder.
            ImageLoader.loadUrlWithPlaceholder(context, data.getThumbnail_url(), imageView
                    , R.mipmap.icon_find_default_2);
        }
        if (imageView != null) {
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped position and the whole list serialized to JSON, so the
                    // browser can show every image starting from this one.
                    Intent intent = new Intent(context, BrowseImageActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("data", JsonUtil.toJson(images));
                    context.startActivity(intent);
                }
            });
        }
    }
}
