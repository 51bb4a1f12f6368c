// Stand-in for the HERE SDK Address.
package com.here.sdk.core;

public class Address {
    public String addressText;

    public Address(String addressText) {
        this.addressText = addressText;
    }
}
