package com.solteno.model;

/**
 * Values shared between screens for the current booking.
 */
public class Model {
    /**
     * The price information text of the last local estimate.
     */
    public static String estimatedPrice;
}
