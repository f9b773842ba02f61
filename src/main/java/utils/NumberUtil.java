package utils;

import java.math.RoundingMode;

/**
 * 数字相关的方法
 */
public class NumberUtil {
    /**
     * Created lazily on the first non-zero input and reused across calls.
     */
    private static java.text.DecimalFormat df = null;

    /**
     * Zero and -0.0 give "0.00". Other values are rounded HALF_UP to two places, so "3" gives
     * "3.00", always with a dot as the decimal separator. Non-numeric input throws NumberFormatException.
     */
    public static String getTwoDecimalsNormal(String input) {
        String ret;
        double inputDouble = Double.parseDouble(input);
        if (inputDouble != 0.0d) {
            if (df == null) {
                df = new java.text.DecimalFormat("###0.00", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US));
                df.setRoundingMode(RoundingMode.HALF_UP);
            }
            ret = df.format(inputDouble);
        } else {
            ret = "0.00";
        }
        return ret;
    }
}
