/*
 * Serializable wrapper around one list of TradCourseInfo entries.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 交易课程交换相关实体类
 */
public class CTExchangeInfo implements Serializable {
    /**
     * The getter returns this same list, so changes made by a caller are seen by every holder of
     * this object.
     */
    private List<TradCourseInfo> tradeList;

    public List<TradCourseInfo> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<TradCourseInfo> tradeList) {
        this.tradeList = tradeList;
    }
}
