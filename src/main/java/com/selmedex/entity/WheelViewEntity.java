/*
 * Wraps one option for a wheel picker. It pairs a display label with a typed value and a selected
 * flag, and gives the picker the label through IPickerViewData.
 */
package com.selmedex.entity;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * wheelView 数据源
 */
public class WheelViewEntity<T> implements IPickerViewData {


    private boolean isSelect;
    //界面显示
    private String displayname;

    //真实参数值
    private T value;


    /**
     * The no-arg form leaves the label and value null and isSelect false, so they must be set
     * before display.
     */
    public WheelViewEntity() {
    }

    public WheelViewEntity(String displayname, T value) {
        this.displayname = displayname;
        this.value = value;
    }

    public String getDisplayname() {
        return displayname;
    }

    @Override
    public String getPickerViewText() {
        return this.displayname;
    }

    public T getValue() {
        return value;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
