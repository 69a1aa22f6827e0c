/*
 * Builds a simple moving average of closes over averageTime points, one value per input point.
 * Points before the window is ready get initialValue, and skipped end points get NaN. A running
 * sum avoids re-adding the window each step: the first full window is summed by sumCloses, later
 * steps add the newest close, and after averaging, the oldest close is subtracted.
 */
package com.selmedex.chart;

import com.selmedex.entity.RateInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MovingAverage implements Serializable {

    private List<Float> values = new ArrayList<>();

    public MovingAverage(List<RateInfo> rateInfos, int averageTime, float initialValue) {
        this(rateInfos, averageTime, initialValue, false, false);
    }

    public MovingAverage(List<RateInfo> rateInfos, int averageTime, float initialValue, boolean ignoreFirst, boolean ignoreLast) {
        values.clear();
        if (rateInfos != null && rateInfos.size() > 0) {
            int iStart = 0;
            int iEnd = rateInfos.size();

            int averageNum = averageTime - 1;

            if (ignoreFirst) iStart = 1;
            if (ignoreLast) iEnd--;

            float sum = Float.NaN;

            //add Lead NaN
            if (ignoreFirst) {
                values.add(Float.NaN);
            }

            for (int i = iStart; i < iEnd; i++) {
                float val = initialValue;

                // The first average comes at index averageTime, not averageTime - 1. With
                // averageTime 3 and closes 1,2,3,4,5, indices 0-2 get initialValue. Index 3
                // averages 2,3,4 to 3 and leaves the sum at 7, and index 4 adds 5 for an average
                // of 4.
                if (i >= (ignoreFirst ? averageTime + 1 : averageTime)) {
                    // NaN never equals itself with ==, so Float.equals is used to detect the unset
                    // sum.
                    if (Float.valueOf(Float.NaN).equals(Float.valueOf(sum))) {
                        sum = sumCloses(i - averageNum, i + 1, rateInfos);
                    } else {
                        sum += rateInfos.get(i).getCloseFloat();
                    }

                    val = sum / averageTime;
                    sum -= rateInfos.get(i - averageNum).getCloseFloat();
                }

                values.add(val);
            }
            //add Lag NaN
            if (ignoreLast) {
                values.add(Float.NaN);
            }
        }
    }

    private static float sumCloses(final Integer startIdx, final Integer endIdx, final List<RateInfo> closePrices) {
        float sum = 0;
        for (int elapsed = startIdx; elapsed < endIdx; elapsed++) {
            sum += closePrices.get(elapsed).getCloseFloat();
        }
        return sum;
    }

    public List<Float> getValues() {
        return values;
    }
}
