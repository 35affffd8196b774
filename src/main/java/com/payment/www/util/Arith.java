/*
 * Converts each double through Double.toString before the BigDecimal math, so 0.1 and 0.2 enter as
 * exact decimals and add gives 0.3 rather than 0.30000000000000004. Results go back to double.
 */
package com.payment.www.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic for money. */
public class Arith {
    public static double add(double a, double b) {
        return new BigDecimal(Double.toString(a)).add(new BigDecimal(Double.toString(b))).doubleValue();
    }

    public static double mul(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /** a / b rounded half-up to scale decimals. */
    public static double div(double a, double b, int scale) {
        // A zero divisor throws ArithmeticException; 1 / 3 at scale 2 gives 0.33.
        return new BigDecimal(Double.toString(a)).divide(new BigDecimal(Double.toString(b)), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** Two decimals, e.g. 3.5 → "3.50". */
    public static String fromat2(double v) {
        return new BigDecimal(Double.toString(v)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
