/*
 * Fills a ListView in a bottom popup with one text row per item, using each item's getText. Rows
 * are recycled through convertView, and a holder stored in the view's tag keeps the text view
 * lookup to the first inflation.
 */
package com.selmedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.entity.PopWindow;

import java.util.List;

public class PopWindowAdapter extends BaseAdapter {
    private List<PopWindow> items;
    private Context context;
    private LayoutInflater inflater;

    public PopWindowAdapter(Context context, List<PopWindow> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the row id, so ids only stay stable while the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopWindowHolder holder;
        if (convertView == null) {
            holder = new PopWindowHolder();
            convertView = inflater.inflate(R.layout.item_bottom_popwindow, null);
            holder.text = (TextView) convertView.findViewById(R.id.bottom_popwindow_item);
            convertView.setTag(holder);
        } else {
            holder = (PopWindowHolder) convertView.getTag();
        }
        // The text is set on every call, so a recycled row never shows the previous item's text.
        holder.text.setText(items.get(position).getText());
        return convertView;
    }

    class PopWindowHolder {
        TextView text;
    }
}
