package com.selmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selmedex.entity.Broker;

import java.util.List;

/**
 * A drop-down list of brokers (by name) under the broker field. Taps go to the given listener with
 * the broker's position in the list; the listener closes the popup.
 */
public class BrokerPopupWindow extends PopupWindow {

    public BrokerPopupWindow(final Context context, List<Broker> brokers, AdapterView.OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<Broker>(context, android.R.layout.simple_list_item_1, brokers) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setText(getItem(position).getAgent_name());
                textView.setTextColor(Color.DKGRAY);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                return textView;
            }
        });
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Shows the list below the given view, as wide as it.
     */
    public void show(View anchor) {
        setWidth(anchor.getWidth());
        showAsDropDown(anchor);
    }
}
