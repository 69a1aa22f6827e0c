package com.selmedex.activity.vedioplayer;

import android.content.Context;
import android.view.TextureView;

/**
 * Surface the video is drawn on. It measures itself to the video's aspect ratio inside the space
 * its parent gives it, so the picture is not stretched.
 */
public class VideoRenderView extends TextureView {
    private int videoWidth;
    private int videoHeight;

    public VideoRenderView(Context context) {
        super(context);
    }

    /**
     * Called when the player reports the video size; a new size triggers a new layout pass.
     */
    public void adaptVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth != videoWidth || this.videoHeight != videoHeight) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            // Fits the video inside width x height, keeping videoWidth:videoHeight.
            if (videoWidth * height > width * videoHeight) {
                height = width * videoHeight / videoWidth;
            } else if (videoWidth * height < width * videoHeight) {
                width = height * videoWidth / videoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }
}
