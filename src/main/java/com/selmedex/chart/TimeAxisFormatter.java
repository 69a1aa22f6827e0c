/*
 * Formats an axis value by using it as an index into the timestamps list, clamped to the list's
 * range, and reading that entry as epoch milliseconds. MN1 uses the pattern yy/MM, W1 and D1 use
 * yy/MM/dd, and every other period uses HH:mm. An empty list or an empty entry gives a single
 * space.
 */
package com.selmedex.chart;

import com.selmedex.entity.KLine;
import com.selmedex.util.EmptyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TimeAxisFormatter implements com.github.mikephil.charting.formatter.IAxisValueFormatter {

    private List<String> timestamps;
    private KLine.SymbolPeriod period;

    public TimeAxisFormatter(List<String> timestamps, KLine.SymbolPeriod period) {
        this.timestamps = timestamps;
        this.period = period;
    }

    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        if (timestamps.size() > 0) {
            // The value is truncated, then clamped. With 10 entries, -2.7 becomes 0 and 99 becomes
            // 9.
            int index = Math.min(Math.max((int) value, 0), timestamps.size() - 1) % timestamps.size();
            String text = timestamps.get(index);
            if (EmptyUtil.isNotEmpty(text)) {
                // The entry must be a decimal number of milliseconds; other text makes
                // Long.valueOf throw NumberFormatException.
                Date date = new Date(Long.valueOf(text));
                if (date != null) {
                    // A new SimpleDateFormat is created on each call, with the default time zone
                    // and locale.
                    SimpleDateFormat dateFormat;
                    if (period == KLine.SymbolPeriod.MN1) {
                        dateFormat = new SimpleDateFormat("yy/MM");
                    } else if (period == KLine.SymbolPeriod.W1 || period == KLine.SymbolPeriod.D1) {
                        dateFormat = new SimpleDateFormat("yy/MM/dd");
                    } else {
                        dateFormat = new SimpleDateFormat("HH:mm");
                    }
                    return dateFormat.format(date);
                }
            }
        }
        return " ";
    }
}
