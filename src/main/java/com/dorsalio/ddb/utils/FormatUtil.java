/*
 * Formats stored whole units for display: price points (hundredths) as up to two decimals, and
 * metres as kilometres with up to one decimal. It also parses strings to ints with a fallback. The
 * "#" digits drop trailing zeros, so 1250 points gives "12.5" and 1200 gives "12".
 */
package com.dorsalio.ddb.utils;

import java.text.DecimalFormat;

public class FormatUtil {

    public static String formatPricePointsToTwoDecimal(double points) {
        DecimalFormat df = new DecimalFormat("######0.##");
        double value = points / 100;
        return df.format(value);
    }

    public static String formatDistanceToKMWithOneDecimal(double distance) {
        DecimalFormat df = new DecimalFormat("######0.#");
        double value = distance / 1000;
        return df.format(value);
    }

    /**
     * Any parse failure, including null or non-numeric text, returns defaultValue.
     */
    public static int fomatStrToInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

}
