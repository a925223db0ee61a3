package app.hex;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;



public class NumberFormatter {
    public static String formatDouble(double d, int decimals, String failResult) {
        BigDecimal value = null;
        try {
            value = BigDecimal.valueOf(d);
        } catch (NumberFormatException fail) {
        }
        if (value == null) {
            return failResult;
        }
        return formatDecimal(value, decimals, RoundingMode.HALF_UP);
    }

    public static String formatDecimal(BigDecimal value, int decimals, RoundingMode roundingMode) {
        String pattern;
        DecimalFormat format;
        if (decimals > 0) {
            // integer pattern, decimal point, then one '0' per decimal place
            pattern = new StringBuilder("#,###,###,##0").append(".").append(new String(new char[decimals]).replace("\u0000", "0")).toString();
        } else {
            pattern = "#,###,###,##0";
        }
        format = new DecimalFormat(pattern);
        format.setPositivePrefix("");
        format.setNegativePrefix("-");
        format.setRoundingMode(roundingMode);
        return format.format(value);
    }

    public static String formatString(String value, int decimals, String failValue) {
        final RoundingMode mode = RoundingMode.HALF_UP;
        BigDecimal valueAsBigDecimal = null;

        if (value != null) {
            try {
                valueAsBigDecimal = new BigDecimal(value);
            } catch (NumberFormatException fail) {
            }
        }
        return valueAsBigDecimal != null ? formatDecimal(valueAsBigDecimal, decimals, mode) : failValue;
    }
}
