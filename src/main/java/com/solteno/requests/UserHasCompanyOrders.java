package com.solteno.requests;

/**
 * Whether the signed-in user may order on a company account (taxi blok). Set by the login.
 */
public class UserHasCompanyOrders {
    public static boolean hasCompanyOrders = false;
}
