/*
 * Computes Bollinger bands over the close prices of a list of RateInfo, giving three parallel
 * lists (upper, middle, lower) with one value per output position. For each index with a full
 * window of n closes it takes the mean and the population standard deviation (squared deviations
 * divided by n), and sets the outer bands two deviations above and below the mean. Positions
 * without a full window, and the optional pad slots at either end, get a default value.
 */
package com.selmedex.chart;

import com.selmedex.entity.RateInfo;

import java.util.ArrayList;
import java.util.List;

public class BollingerBands {

    /**
     * The three lists are kept the same length, and the getters return these lists themselves
     * rather than copies.
     */
    private List<Float> upperBand = new ArrayList<>();
    private List<Float> middleBand = new ArrayList<>();
    private List<Float> lowerBand = new ArrayList<>();

    public BollingerBands(List<RateInfo> lineDataSet, int N) {
        // Uses NaN for warm-up slots and no padding, so for n = 20 the first 19 positions of each
        // band are NaN.
        this(lineDataSet, N, Float.NaN, false, false);
    }

    /**
     * 计算布林带
     *
     * @param n 表示固定的周期
     */
    public BollingerBands(List<RateInfo> lineDataSet, int n, float defaultValue, boolean padFront, boolean padEnd) {
        upperBand.clear();
        middleBand.clear();
        lowerBand.clear();

        if (lineDataSet != null && lineDataSet.size() > 0) {

            int lower = 0;
            int upper = lineDataSet.size();
            // With padFront the first close gets no band of its own and a default slot stands in
            // for it; padEnd does the same for the last close. For two or more closes, each list
            // therefore ends up as long as the input.
            if (padFront) {
                lower = 1;
            }
            if (padEnd) {
                upper = upper - 1;
            }

            if (padFront) {
                upperBand.add(defaultValue);
                middleBand.add(defaultValue);
                lowerBand.add(defaultValue);
            }
            for (int i = lower; i < upper; i++) {
                Float closeSum;
                float ma;
                Float sd;
                Float b;
                int start = i - n + 1;
                int end = i;
                // The warm-up test uses the absolute index, so a window never starts before index
                // 0; with n = 3, indices 0 and 1 get defaultValue.
                if (i < (n - 1)) {
                    upperBand.add(defaultValue);
                    middleBand.add(defaultValue);
                    lowerBand.add(defaultValue);
                } else {
                    closeSum = this.sumCloses(start, end, lineDataSet);
                    // Example with n = 3 and closes 1, 2, 3 at i = 2: the sum is 6 and ma is 2;
                    // the squared deviations are 1 + 0 + 1 = 2, so sd = sqrt(2 / 3) ≈ 0.816, and
                    // the bands are about 3.633, 2 and 0.367.
                    ma = closeSum / n;
                    b = this.sumSquaredDeviations(start, end, ma, lineDataSet);
                    sd = (float) Math.sqrt(b / n);
                    upperBand.add(ma + 2F * sd); // 上轨（UB）= MA（close， n） + 2 * standardDeviation（close， n）
                    middleBand.add(ma); // 中轨（MB）= MA（close， n）
                    lowerBand.add(ma - 2F * sd); // 下轨（LB）= MA（close， n） - 2 * standardDeviation（close， n）
                }
            }
            if (padEnd) {
                upperBand.add(defaultValue);
                middleBand.add(defaultValue);
                lowerBand.add(defaultValue);
            }
        }
    }

    /**
     * 计算离差平方和
     */
    private Float sumSquaredDeviations(Integer startIndex, Integer stopIndex, Float ma, List<RateInfo> lineDataSet) {
        float sum = .0F;

        if (startIndex < 0) {
            startIndex = 0;
        }

        // Both ends are inclusive, so the window from start to end holds exactly n closes.
        for (int i = startIndex; i <= stopIndex; i++) {
            RateInfo rateInfo = lineDataSet.get(i);
            float v = rateInfo.getCloseFloat() - ma;
            sum += (rateInfo.getCloseFloat() - ma) * v;
        }

        return sum;
    }

    private Float sumCloses(Integer startIndex, Integer stopIndex, List<RateInfo> lineDataSet) {
        float sum = .0F;

        if (startIndex < 0) {
            startIndex = 0;
        }

        for (int i = startIndex; i <= stopIndex; i++) {
            RateInfo rateInfo = lineDataSet.get(i);
            sum += rateInfo.getCloseFloat();
        }

        return sum;
    }

    public List<Float> getUpperBand() {
        return upperBand;
    }

    public List<Float> getMiddleBand() {
        return middleBand;
    }

    public List<Float> getLowerBand() {
        return lowerBand;
    }
}
