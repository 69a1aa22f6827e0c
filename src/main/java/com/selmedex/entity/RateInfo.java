/*
 * Stores one candle's prices as long integers scaled by 10^decimal, with close, high and low kept
 * as offsets from open. The float getters add the offset to open, divide by 10^decimal and round
 * half-up. Those getters and getVol all return NaN when type is -1. getTimeFormat gives the time
 * as epoch milliseconds in text.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class RateInfo implements Serializable {
    private static final long serialVersionUID = 2281721434084796912L;
    private long close;
    private float closeFloat;
    private int decimal;
    private long hight;
    private float hightFloat;
    private long low;
    private float lowFloat;
    private long open;
    private float openFloat;
    private KLine.SymbolPeriod symbolPeriod;
    private Date time;
    private String timeFormat;
    private int type;
    private float vol;

    /**
     * A decimal of 0 is replaced by 4 and stored, so an unset value or setDecimal(0) ends up at
     * four places; rounding mode 4 is half-up. For example, open 12000 plus close 35 at decimal 4
     * gives 12035 / 10^4 = 1.2035.
     */
    private float formatDec(long fl) {
        if (decimal == 0) {
            decimal = 4;
        }
        return new BigDecimal(fl / Math.pow(10.0, decimal)).setScale(decimal, 4).floatValue();
    }

    public long getClose() {
        return this.close;
    }

    public float getCloseFloat() {
        // Close is an offset, so open is added before scaling; the high and low getters below
        // follow the same rule.
        return this.type == -1 ? Float.NaN : formatDec(this.open + this.close);
    }

    public long getHight() {
        return this.hight;
    }

    public float getHightFloat() {
        return this.type == -1 ? Float.NaN : formatDec(this.open + this.hight);
    }

    public long getLow() {
        return this.low;
    }

    public float getLowFloat() {
        return this.type == -1 ? Float.NaN : formatDec(this.low + this.open);
    }

    public long getOpen() {
        return this.open;
    }

    public float getOpenFloat() {
        return this.type == -1 ? Float.NaN : formatDec(this.open);
    }

    public Date getTime() {
        return this.time;
    }

    public String getTimeFormat() {
        // Empty string when no time is set; otherwise the epoch milliseconds as decimal text
        // rather than a formatted date.
        return getTime() == null ? "" : getTime().getTime() + "";
    }

    public int getType() {
        return this.type;
    }

    public float getVol() {
        return this.type == -1 ? Float.NaN : this.vol;
    }

    public void setClose(long close) {
        this.close = close;
    }

    public void setDecimal(int i) {
        this.decimal = i;
    }

    public void setHight(long hight) {
        this.hight = hight;
    }

    public void setLow(long low) {
        this.low = low;
    }

    public void setOpen(long open) {
        this.open = open;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVol(float vol) {
        this.vol = vol;
    }

}
