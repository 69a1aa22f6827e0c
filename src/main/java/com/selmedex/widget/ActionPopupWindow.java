package com.selmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmedex.entity.PopWindow;

import java.util.List;

/**
 * A drop-down action menu: one row per PopWindow entry (text, optional colour and icon). A tap
 * closes the menu and is passed to the given listener with the entry's position.
 */
public class ActionPopupWindow extends PopupWindow {
    private final Context context;
    private final List<PopWindow> items;

    public ActionPopupWindow(Context context, List<PopWindow> items, final AdapterView.OnItemClickListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        ListView listView = new ListView(context);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ActionPopupWindow.this.items == null ? 0 : ActionPopupWindow.this.items.size();
            }

            @Override
            public Object getItem(int position) {
                return ActionPopupWindow.this.items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = convertView instanceof TextView ? (TextView) convertView : createItemView();
                PopWindow item = ActionPopupWindow.this.items.get(position);
                textView.setText(item.getText());
                textView.setTextColor(item.getColor() != 0 ? ActionPopupWindow.this.context.getResources().getColor(item.getColor()) : Color.DKGRAY);
                textView.setCompoundDrawablesWithIntrinsicBounds(item.getImg(), 0, 0, 0);
                return textView;
            }
        });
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

    private TextView createItemView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(dp(15), dp(12), dp(15), dp(12));
        textView.setCompoundDrawablePadding(dp(8));
        return textView;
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
