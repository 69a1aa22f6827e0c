package com.selmedex.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filters shared by the account fields.
 */
public class InputFilterUtil {

    /**
     * An Alipay account is a phone number or an e-mail address: at most 50 characters, only
     * letters, digits and "@._-"; other typed characters are dropped.
     */
    public static InputFilter[] accountFilters = new InputFilter[]{
            new InputFilter.LengthFilter(50),
            new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    StringBuilder kept = new StringBuilder();
                    for (int i = start; i < end; i++) {
                        char c = source.charAt(i);
                        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "@._-".indexOf(c) >= 0) {
                            kept.append(c);
                        }
                    }
                    return kept.length() == end - start ? null : kept.toString();
                }
            }
    };
}
