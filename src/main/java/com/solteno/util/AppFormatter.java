package com.solteno.util;

import java.text.DecimalFormat;

/**
 * Number formats shown to the user.
 */
public class AppFormatter {

    /**
     * Prices and kilometres with two decimals, e.g. 17.5 gives "17.50".
     */
    public static DecimalFormat getNumberFormat() {
        return new DecimalFormat("#0.00");
    }
}
