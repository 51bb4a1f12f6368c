/*
 * Gson body of ActiveVoucherRequest; the private field names appUserId and phoneNumber become the
 * JSON keys.
 */
package com.solteno.requests;

/**
 * Whose active vouchers to list.
 */
public class GetActivatedVoucherRequestData {
    private int appUserId;
    private String phoneNumber;

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
