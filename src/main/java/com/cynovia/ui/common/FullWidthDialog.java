/*
 * Dialog in the CustomDialog style whose window spans the full display width, with its height
 * sized to the content. The constructor measures the display with readDisplaySize and sets the
 * window layout. setContentView(int) then sizes the inflated layout from that window width.
 */
package com.cynovia.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.easysoft.shell.R;

/**
 * 壳子定制的Dialog，占满窗口宽度
 */
public class FullWidthDialog extends Dialog {

    protected final Point size = new Point();

    public FullWidthDialog(Context context) {
        super(context, R.style.CustomDialog);
        Window window = getWindow();
        readDisplaySize(getWindow().getWindowManager(), size);
        window.setLayout(size.x, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    // 兼容处理
    public static void readDisplaySize(WindowManager windowManager, Point point) {
        if (Build.VERSION.SDK_INT >= 11) {
            windowManager.getDefaultDisplay().getSize(point);
        } else {
            point.x = windowManager.getDefaultDisplay().getWidth();
            point.y = windowManager.getDefaultDisplay().getHeight();
        }
    }

    @Override
    public void setContentView(int contentViewId) {
        View contentView = LayoutInflater.from(getContext()).inflate(contentViewId, null);
        // The root is inflated without a parent, so its XML layout params are dropped and these
        // are used instead: the window width minus dialog_padding. For example, 1080 minus 48
        // gives 1032 px.
        setContentView(contentView, new ViewGroup.LayoutParams(
                getWindow().getAttributes().width - (int) getContext().getResources().getDimension(R.dimen.dialog_padding),
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
