/*
 * Formats integer amounts as short display strings: one method adds a thousands suffix from 10000
 * up, and the other adds a ten-thousands suffix from 100000 up.
 */
package com.velbevo.sns.game.data;

/**
 * 万转换
 */
public class GameCardTurnUtils {

    private GameCardTurnUtils() {
    }


    public static String getTheValueString(int value) {
        if (value >= 10000) {
            StringBuilder builder = new StringBuilder();
            // Float division keeps the fraction, so 12345 gives 12.345k.
            builder.append((float) value / 1000.0f);
            builder.append("k");
            return builder.toString();
        }
        return String.valueOf(value);
    }

    public static String getTheValueStringMine(int value) {
        if (value >= 100000) {
            StringBuilder builder = new StringBuilder();
            // For example, 123456 gives 12.3456w; values below the threshold, including negatives,
            // come back as plain numbers.
            builder.append((float) value / 10000f);
            builder.append("w");
            return builder.toString();
        }
        return String.valueOf(value);
    }


}
