/*
 * Full-screen viewer for one image URL passed in an Intent extra. start() packs the URL, and
 * onCreate reads it and inflates the layout. loadImage hands the URL to ImageLoader with a Glide
 * listener that hides the spinner once the drawable is ready; tapping the photo closes the screen.
 * ivPhoto and photoviewProgressbar are package-visible because the companion view binder assigns
 * them.
 */
package com.cynovia.ui.classesing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.easysoft.shell.R;
import com.selmedex.util.image.ImageLoader;
import com.share.baseui.BaseBKUIActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigImageActivity extends BaseBKUIActivity {
    @BindView(R.id.iv_photo)
    PhotoView ivPhoto;
    @BindView(R.id.photoview_progressbar)
    ProgressBar photoviewProgressbar;

    private String imageUrl;

    /**
     * Opening the viewer through here keeps the extra key the same as the one onCreate reads; a
     * null URL is passed along unchanged.
     */
    public static final void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("image_url", imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL stays null if the activity was started without the image_url extra, and
        // loadImage hands it on as it is.
        imageUrl = getIntent().getStringExtra("image_url");
        setContentView(R.layout.activity_big_image);
    }

    @Override
    protected void loadImage() {
        ImageLoader.loadUrlWithListener(this, imageUrl, ivPhoto, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves failure handling to Glide, and the progress bar stays
                // visible in this case.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                             DataSource dataSource, boolean isFirstResource) {
                photoviewProgressbar.setVisibility(View.GONE);
                // False lets Glide put the drawable into ivPhoto itself; this callback only hides
                // the spinner.
                return false;
            }
        });

        ivPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                finish();
            }
        });
    }
}
