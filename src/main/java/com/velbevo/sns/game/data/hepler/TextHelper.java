package com.velbevo.sns.game.data.hepler;

import android.text.TextUtils;

/**
 * Null-safe text checks for the game data layer.
 */
public class TextHelper {

    /**
     * True for null, "" or only blanks.
     */
    public static boolean isEnEmpty(String text) {
        return text == null || TextUtils.isEmpty(text.trim());
    }

    /**
     * The text itself, or "0" when it is empty: callers feed the result to BigDecimal and into
     * id and token fields, which must never be null.
     */
    public static String isUnEmpty(String text) {
        return isEnEmpty(text) ? "0" : text;
    }
}
