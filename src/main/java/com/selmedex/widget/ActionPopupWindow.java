package com.selmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selmedex.adapter.PopWindowAdapter;
import com.selmedex.entity.PopWindow;

import java.util.List;

/**
 * A drop-down action menu: one row per PopWindow entry (PopWindowAdapter). A tap closes the menu
 * and is passed to the given listener with the entry's position.
 */
public class ActionPopupWindow extends PopupWindow {
    private final Context context;

    public ActionPopupWindow(Context context, List<PopWindow> items, final AdapterView.OnItemClickListener listener) {
        super(context);
        this.context = context;
        ListView listView = new ListView(context);
        listView.setAdapter(new PopWindowAdapter(context, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
        setContentView(listView);
        setWidth(dp(140));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows the menu below the given view, aligned to its right edge.
     */
    public void show(View anchor) {
        showAsDropDown(anchor, anchor.getWidth() - getWidth(), 0);
    }
}
