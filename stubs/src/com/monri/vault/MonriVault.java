// Stand-in for the Monri card vault: turns a valid card number into a token.
package com.monri.vault;

import java.util.UUID;

public final class MonriVault {

    private MonriVault() {
    }

    /**
     * Returns a new random token for a card number of 12 to 19 digits (spaces allowed) that passes
     * the Luhn check, or null for any other input.
     */
    public static String tokenize(String cardNumber) {
        if (cardNumber == null) return null;
        String digits = cardNumber.replace(" ", "");
        if (!digits.matches("[0-9]{12,19}")) return null;

        // Luhn: from the right, double every second digit and subtract 9 when the result exceeds 9.
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        if (sum % 10 != 0) return null;

        return "tok_" + UUID.randomUUID();
    }
}

