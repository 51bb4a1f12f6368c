package com.solteno.model;

/**
 * A tariff: price per kilometre, start fee and waiting time per hour.
 */
public class Tariff {
    private final double priceKm;
    private final double startFee;
    private final double waitTimeHour;

    public Tariff(double priceKm, double startFee, double waitTimeHour) {
        this.priceKm = priceKm;
        this.startFee = startFee;
        this.waitTimeHour = waitTimeHour;
    }

    public double getPriceKm() {
        return priceKm;
    }

    public double getStartFee() {
        return startFee;
    }

    public double getWaitTimeHour() {
        return waitTimeHour;
    }
}
