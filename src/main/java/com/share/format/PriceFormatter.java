/*
 * Turns price strings and numbers into display text with BigDecimal and String.format; empty input
 * and parse failures fall back to zero text instead of throwing.
 */
package com.share.format;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PriceFormatter {
    //默认返回0.00;
    public static String formatPrice(String price){
        String price_txt="0.00";
        if(TextUtils.isEmpty(price)){
            price_txt="0.00";
        }else{
            try {
                // Input is read as cents: "1999" is divided by 100 below and prints "19.99", while
                // a non-numeric string lands in the catch.
                BigDecimal bd = new BigDecimal(Float.parseFloat(price));
                //保留2位小数
                price_txt=String.format("%.2f",bd.divide(new BigDecimal(100.0)));
            } catch (Exception e) {
                e.printStackTrace();
                price_txt="0.00";
            }
        }

        return price_txt;
    }

    public static String formatPrice(int price){
        return formatPrice(String.valueOf(price));
    }


    public static String formatFloat(float f,int decimal_num){
        BigDecimal bd = new BigDecimal((double)f);
        // 4 is BigDecimal.ROUND_HALF_UP, so 1.25f with decimal_num 1 gives "1.3".
        bd = bd.setScale(decimal_num,4);
        return bd.toString();
    }


    //格式化分转元
    public static String formatCentsToYuan(int cents){
        String price_txt;
        // Zero short-circuits to "0"; otherwise 199 cents becomes 1.99 and "%.0f" rounds it to
        // "2".
        if(cents==0){
            price_txt="0";
        }else{
            try {
                BigDecimal bd = new BigDecimal(cents);
                //不保留小数
                price_txt=String.format("%.0f",bd.divide(new BigDecimal(100.0)));
            } catch (Exception e) {
                e.printStackTrace();
                price_txt="0";
            }
        }
        return price_txt;
    }


    //默认返回0.0;
    public static String formatPriceOneDecimal(String price){
        String price_txt= "0.0";
        if(TextUtils.isEmpty(price)){
            price_txt="0.0" ;
        }else{
            try {
                // Going through Float.toString keeps the float's short decimal form, and there is
                // no division by 100 here, so "12.34" prints "12.3".
                BigDecimal bd = new BigDecimal(Float.toString(Float.parseFloat(price)));
                //保留1位小数
                price_txt=String.format("%.1f",bd);
            } catch (Exception e) {
                e.printStackTrace();
                price_txt="0.0";
            }
        }

        return price_txt;
    }

}
