package com.cynovia.ui.classesing;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.bumptech.glide.c.b.o;
import com.bumptech.glide.g.a.h;
import com.easysoft.shell.R;
import com.selmedex.utils.image.ImageLoader;
import com.share.baseui.BaseBKUIActivity;

import uk.co.senab.photoview.PhotoView;

public class BigImageActivity extends BaseBKUIActivity {
    @BindView(R.id.iv_photo)
    PhotoView ivPhoto;
    @BindView(R.id.photoview_progressbar)
    ProgressBar photoviewProgressbar;

    private String imageUrl;

    /**
     * The URL travels under "image_url", which onCreate reads back. Without it, imageUrl is null.
     */
    public static final void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, BigImageActivity.class);
        intent.putExtra("image_url", imageUrl);
        context.startActivity(intent);
    }

    /**
     * Left empty; the image is fetched in loadImage instead.
     */
    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getIntent().getStringExtra("image_url");
        setContentView(R.layout.activity_big_image);
    }

    @Override
    protected void loadImage() {
        ImageLoader.loadUrlWithListener(this, imageUrl, ivPhoto, new com.bumptech.glide.g.d<Drawable>() {
            @Override
            public boolean a(o e, Object model, h<Drawable> target, boolean isFirstResource) {
                // On failure the progress bar stays visible.
                return false;
            }

            @Override
            public boolean a(Drawable resource, Object model, h<Drawable> target,
                             com.bumptech.glide.c.a_2 dataSource, boolean isFirstResource) {
                // The progress bar is hidden only when the image has arrived.
                photoviewProgressbar.setVisibility(View.GONE);
                return false;
            }
        });

        // Tapping the photo anywhere closes this screen.
        ivPhoto.setOnPhotoTapListener(new uk.co.senab.photoview.d.d_2() {
            @Override
            public void a(View view, float v, float v1) {
                finish();
            }
        });
    }
}
