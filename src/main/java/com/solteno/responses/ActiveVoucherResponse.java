/*
 * Parses a voucher reply in one of two shapes. fromJson fills the single-voucher fields from one
 * object, and fromJsonArray turns an array of objects into the vouchers list. Both call the base
 * parser first, which sets response, and read data only when that is RESPONSE_OK.
 */
package com.solteno.responses;

import com.solteno.model.Voucher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveVoucherResponse extends TaxiMessageResponse {

    private String __type;
    private int Id;
    private String VoucherCode;
    private boolean IsActive;
    private int DiscountValue;
    private int DiscountPercentage;
    private int Type;

    public ArrayList<Voucher> vouchers;


    public String get__type() {
        return __type;
    }

    public int getId() {
        return Id;
    }

    public String getVoucherCode() {
        return VoucherCode;
    }

    public boolean isActive() {
        return IsActive;
    }

    public int getDiscountValue() {
        return DiscountValue;
    }

    public int getDiscountPercentage() {
        return DiscountPercentage;
    }

    public int getType() {
        return Type;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        super.fromJson(jsonObject);

        // Missing keys read through the opt* calls give the same 0, empty string and false that
        // the else branch sets, so a sparse object and a failed reply look alike.
        if ((response == TaxiMessageResponse.RESPONSE_OK) && (jsonObject != null)) {
            __type = jsonObject.optString("__type");
            Id = jsonObject.optInt("Id");
            VoucherCode = jsonObject.optString("VoucherCode");
            IsActive = jsonObject.optBoolean("IsActive");
            DiscountValue = jsonObject.optInt("DiscountValue");
            DiscountPercentage = jsonObject.optInt("DiscountPercentage");
            Type = jsonObject.optInt("Type");
        } else {
            __type = "";
            Id = 0;
            VoucherCode = "";
            IsActive = false;
            DiscountValue = 0;
            DiscountPercentage = 0;
            Type = 0;
        }
    }

    public void fromJsonArray(JSONArray jsonArray) {
        super.fromJsonArray(jsonArray);

        // On failure vouchers keeps its earlier value, which is null if it was never filled.
        // Entries that are not objects are skipped, so [{...}, 5, {...}] gives two vouchers.
        if ((response == TaxiMessageResponse.RESPONSE_OK) && (jsonArray != null)) {
            vouchers = new ArrayList<Voucher>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object != null) vouchers.add(new Voucher(object));
            }
        }
    }
}
