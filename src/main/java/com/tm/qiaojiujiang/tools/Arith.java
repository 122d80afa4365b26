/*
 * Adds or subtracts two doubles through BigDecimal values built from their shortest decimal string
 * forms, then converts the exact result back to double.
 */
package com.tm.qiaojiujiang.tools;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money: 0.1 + 0.2 gives 0.3, not 0.30000000000000004.
 */
public class Arith {

    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes "0.1". Building a
        // BigDecimal directly from the double 0.1 would keep its binary error.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
}
