/*
 * Computes MACD series from close prices. A 12-point and a 26-point exponential average are both
 * seeded with the first used close; dif is their difference, dea is a 9-point exponential average
 * of dif, and the histogram is dif minus dea. When ignoreFirst or ignoreBack skips an end point, a
 * NaN takes its place, so each list matches the input length for two or more points. A null or
 * empty input leaves all three lists empty.
 */
package com.selmedex.chart;

import com.selmedex.entity.RateInfo;

import java.util.ArrayList;
import java.util.List;

public class MacdIndicator {

    private List<Float> dea = new ArrayList<>();
    private List<Float> dif = new ArrayList<>();
    private List<Float> histogram = new ArrayList<>();

    public MacdIndicator(List<RateInfo> rateInfos, boolean ignoreFirst, boolean ignoreBack) {
        dea.clear();
        dif.clear();
        histogram.clear();

        if (rateInfos != null && rateInfos.size() > 0) {
            int iStart = 0;
            int iEnd = rateInfos.size();

            // The first and last points are excluded from the loop here and are replaced by NaN
            // below.
            if (ignoreFirst) iStart = 1;
            if (ignoreBack) iEnd--;

            //add lead NaN
            if (ignoreFirst) {
                dea.add(Float.NaN);
                dif.add(Float.NaN);
                histogram.add(Float.NaN);
            }

            // deaX starts at 0, so the first dea is 0.2 times dif. Because both averages start at
            // the same close, that first dif is 0 anyway.
            float deaX = 0, oldEMA26 = 0, difX = 0, closeValue = 0, ema12 = 0;

            for (int i = iStart; i < iEnd; i++) {
                closeValue = rateInfos.get(i).getCloseFloat();

                if (i == iStart) {
                    ema12 = closeValue;
                    oldEMA26 = closeValue;
                } else {
                    // Uses the weight 2/(n+1). For example, ema12 of 10 and a close of 13 give
                    // 26/13 + 110/13 = 10.46.
                    ema12 = (2 * closeValue / (12 + 1)) + (11 * ema12 / (12 + 1));
                    oldEMA26 = (2 * closeValue / (26 + 1)) + (25 * oldEMA26 / (26 + 1));
                }

                difX = ema12 - oldEMA26;
                deaX = (2 * difX / (9 + 1)) + (8 * deaX / (9 + 1));

                float macdHist = difX - deaX;

                dea.add(deaX);
                dif.add(difX);
                histogram.add(macdHist);
            }

            // add lag NaN
            if (ignoreBack) {
                dea.add(Float.NaN);
                dif.add(Float.NaN);
                histogram.add(Float.NaN);
            }
        }
    }

    public List<Float> getDea() {
        return dea;
    }

    public List<Float> getDif() {
        return dif;
    }

    public List<Float> getHistogram() {
        return histogram;
    }
}
