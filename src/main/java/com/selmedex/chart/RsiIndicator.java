/*
 * For each point, sums the rises and the falls of the closes over a window of period points ending
 * there, clamped at index 0. RSI is gain / (gain + loss) * 100, or 100 when there is no loss.
 * Points before index period - 1, or before index period when ignoreFirst is set, get
 * nanReplacement, which is 100 in the shorter constructors. A skipped end point gets NaN.
 */
package com.selmedex.chart;

import com.selmedex.entity.RateInfo;

import java.util.ArrayList;
import java.util.List;

public class RsiIndicator {

    private ArrayList<Float> rsiValues = new ArrayList();

    public RsiIndicator(List<RateInfo> rateInfos, int period) {
        this(rateInfos, period, 100F, false, false);
    }

    public RsiIndicator(List<RateInfo> rateInfos, int period, float nanReplacement, boolean ignoreFirst, boolean ignoreLast) {
        int unstableNum = period - 1;
        if (rateInfos != null && rateInfos.size() > 0) {
            int iStart = 0;
            int iEnd = rateInfos.size();

            if (ignoreFirst) {
                iStart = 1;
                unstableNum += 1;
            }

            if (ignoreLast) iEnd--;

            //add Lead NaN
            if (ignoreFirst) {
                rsiValues.add(Float.NaN);
            }

            for (int i = iStart; i < iEnd; i++) {
                float gain = 0;
                float loss = 0;

                // A period of 0 skips the window, so gain and loss stay 0 and the value is 100.
                if (period != 0) {
                    Float[] gainLoss = computeGainLoss(i - period + 1, i, rateInfos);
                    gain = gainLoss[0];
                    loss = gainLoss[1];
                }

                // Closes of 10, 12 and 11 in a window of 3 give a gain of 2 and a loss of 1, so
                // the value is 2/3 * 100 = 66.67.
                float rsiVal = (loss != 0) ? (gain / (gain + loss) * 100F) : 100F;

                if (i < unstableNum) {
                    rsiVal = nanReplacement;
                }

                rsiValues.add(rsiVal);
            }

            //add lag NaN
            if (ignoreLast) {
                rsiValues.add(Float.NaN);
            }
        }
    }

    public RsiIndicator(List<RateInfo> rateInfos, int averageTime, boolean ignoreFirst, boolean ignoreLast) {
        this(rateInfos, averageTime, 100F, ignoreFirst, ignoreLast);
    }

    private Float[] computeGainLoss(final Integer startIdx, final Integer endIdx, final List<RateInfo> closePrices) {

        int fixedStartIdx = startIdx;
        if (fixedStartIdx < 0) {
            fixedStartIdx = 0;
        }

        Float[] gainLoss = new Float[2];

        float gain = 0;
        float loss = 0;

        // The end index is inclusive and deltas start from the second index, so a window of k
        // indices yields k - 1 differences.
        for (int idx = fixedStartIdx; idx <= endIdx; idx++) {
            if (idx > fixedStartIdx) {
                float delta = closePrices.get(idx).getCloseFloat() - closePrices.get(idx - 1).getCloseFloat();
                if (delta > 0) {
                    gain += delta;
                } else {
                    // The delta here is zero or negative, so subtracting it adds its size to loss.
                    loss -= delta;
                }
                loss = Math.abs(loss);
            }
        }

        gainLoss[0] = gain;
        gainLoss[1] = loss;

        return gainLoss;
    }

    public ArrayList<Float> getRsiValues() {
        return rsiValues;
    }
}
