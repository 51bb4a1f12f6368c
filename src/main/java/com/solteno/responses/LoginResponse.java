package com.solteno.responses;

/**
 * Base of the answers given to a signed-in user's requests; it adds nothing to the status code.
 */
public class LoginResponse extends TaxiMessageResponse {

    public LoginResponse() {
        super();
    }
}
