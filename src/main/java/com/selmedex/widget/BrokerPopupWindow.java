package com.selmedex.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selmedex.adapter.BrokerPopAdapter;
import com.selmedex.entity.Broker;

import java.util.List;

/**
 * A drop-down list of brokers (BrokerPopAdapter rows) under the broker field. Taps go to the given
 * listener with the broker's position in the list; the listener closes the popup.
 */
public class BrokerPopupWindow extends PopupWindow {

    public BrokerPopupWindow(final Context context, List<Broker> brokers, AdapterView.OnItemClickListener listener) {
        super(context);
        ListView listView = new ListView(context);
        listView.setAdapter(new BrokerPopAdapter(context, brokers));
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
