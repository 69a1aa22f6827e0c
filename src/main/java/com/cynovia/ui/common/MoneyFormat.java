/*
 * Formats an amount in cents as a money string with grouping, dropping the decimals for whole
 * amounts. For example, 150000 gives 1,500 and 12345 gives 123.45.
 */
package com.cynovia.ui.common;

import java.text.DecimalFormat;

public class MoneyFormat {
    public static String formatCents(int cents) {
        String resultStr;
        double dv = ((double) cents / (double) 100);

        if (dv == (int) dv) {
            DecimalFormat df = new DecimalFormat("#,###");
            resultStr = df.format((int) dv);
        } else {
            DecimalFormat df = new DecimalFormat("#,##0.00");
            resultStr = df.format(dv);
        }
        return resultStr;
    }

}
