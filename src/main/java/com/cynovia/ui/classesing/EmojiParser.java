/*
 * Turns bracketed emoji codes in text into inline images. parseEmoji finds each code with a
 * regular expression and looks it up in emojiMap. When a drawable id is found, a scaled ImageSpan
 * covers the code's characters; codes absent from the map stay as plain text. emojiMap must be
 * filled before use.
 */
package com.cynovia.ui.classesing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiParser {

    public static Map<String, Integer> emojiMap = new HashMap<String, Integer>();

    public static int lookupResId(String symbol) {
        Integer emoji = emojiMap.get(symbol);
        // Unboxing a missing entry throws NullPointerException, so callers must pass only symbols
        // present in emojiMap.
        int id = emoji; // unboxing
        return id;
    }

    /**
     * Matches an opening bracket, then one or more CJK ideographs in the range U+4E00 to U+9FA5 or
     * word characters, then a closing bracket, such as [abc].
     */
    private static final String UNICODE_EMOJI_PATTERN_STR = "\\[([\u4E00-\u9FA5\\w])+\\]";
    private static Pattern compiledUnicodeEmojiPattern =
            Pattern.compile(UNICODE_EMOJI_PATTERN_STR);

    /**
     * 处理表情
     */
    public static SpannableString parseEmoji(Context context, String textContent) {
        SpannableString spannedText = new SpannableString(textContent);
        Resources resources = context.getResources();
        Matcher emojiMatcher = compiledUnicodeEmojiPattern.matcher(spannedText);

        while (emojiMatcher.find()) {
            final String emojiSymbol = emojiMatcher.group();
            final int indexStart = emojiMatcher.start();
            final Integer emojiResId =
                    emojiMap.get(emojiSymbol);
            if (emojiResId != null) {
                float textSize = context.getResources().getDisplayMetrics().density;
                // The image is 15 dp square; at a density of 2.0 this gives 30 pixels.
                final int sizeLength = (int) (15 * textSize);
                Bitmap mapBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources, emojiResId), sizeLength, sizeLength, true);
                spannedText.setSpan(new ImageSpan(context, mapBitmap),
                        indexStart, indexStart + emojiSymbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannedText;
    }
}
