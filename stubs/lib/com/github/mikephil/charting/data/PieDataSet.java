// Stand-in for MPAndroidChart's PieDataSet (library not served): the slices of a pie.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace = 0f;
    private float mShift = 18f;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Clamps to 0..20 like the library but skips its dp-to-pixel conversion.
     */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Math.max(0f, Math.min(spaceDp, 20f));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        mShift = shift;
    }

    public float getSelectionShift() {
        return mShift;
    }
}
