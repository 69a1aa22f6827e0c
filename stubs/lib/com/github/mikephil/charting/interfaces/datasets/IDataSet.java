// Stand-in for MPAndroidChart's IDataSet (library not served): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    void setVisible(boolean visible);

    boolean isVisible();

    void calcMinMax();
}
