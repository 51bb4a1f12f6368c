/*
 * Plain data object for one saved Monri payment card, with a getter and setter for each field.
 * Gson reads and writes it by field name. Renaming a field therefore changes its stored JSON key,
 * and lists saved earlier would no longer fill that field.
 */
package com.solteno.model;

/**
 * A saved Monri card. The list is stored with Gson under "MonriPaymentCardsList", so the field
 * names are the stored keys.
 */
public class MonriPaymentCardModel {
    private String brand;
    private String last4;
    private String expMonth;
    /**
     * Month and year are kept as text, in whatever form they were saved.
     */
    private String expYear;
    /**
     * The field name is upper case, so its stored key is "CVC".
     */
    private String CVC;
    private String cardToken;
    /**
     * Reads as false when stored JSON lacks the key.
     */
    private boolean defaultPaymentCard;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getLast4() {
        return last4;
    }

    public void setLast4(String last4) {
        this.last4 = last4;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public String getExpYear() {
        return expYear;
    }

    public void setExpYear(String expYear) {
        this.expYear = expYear;
    }

    public String getCVC() {
        return CVC;
    }

    public void setCVC(String CVC) {
        this.CVC = CVC;
    }

    public String getCardToken() {
        return cardToken;
    }

    public void setCardToken(String cardToken) {
        this.cardToken = cardToken;
    }

    public boolean isDefaultPaymentCard() {
        return defaultPaymentCard;
    }

    public void setDefaultPaymentCard(boolean defaultPaymentCard) {
        this.defaultPaymentCard = defaultPaymentCard;
    }
}
