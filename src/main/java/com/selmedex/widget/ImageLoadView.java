package com.selmedex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selmedex.entity.ImageLoadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * An ImageView for a picture loaded from the network: fits the picture to the view, and runs
 * queued work once the picture has arrived.
 */
public class ImageLoadView extends ImageView {
    private boolean loading;
    private List<Runnable> afterLoad;

    public ImageLoadView(Context context) {
        super(context);
    }

    /**
     * Shows the whole picture, centred, keeping its proportions.
     */
    public void setup() {
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    /**
     * Marks the picture as still loading: work given to runAfterLoad waits for it.
     */
    public void startLoading() {
        setup();
        loading = true;
    }

    public void runAfterLoad(ImageLoadInfo info, Runnable runnable) {
        if (!loading) {
            runnable.run();
            return;
        }
        if (afterLoad == null) {
            afterLoad = new ArrayList<>();
        }
        afterLoad.add(runnable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The picture has arrived: the queued work runs once.
        if (drawable != null && loading) {
            loading = false;
            if (afterLoad != null) {
                List<Runnable> pending = afterLoad;
                afterLoad = null;
                for (Runnable runnable : pending) {
                    runnable.run();
                }
            }
        }
    }
}
