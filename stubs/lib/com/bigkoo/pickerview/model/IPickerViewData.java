// Stand-in for Android-PickerView's IPickerViewData (library not served): an item that gives its picker text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {

    String getPickerViewText();
}
