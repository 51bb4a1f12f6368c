/*
 * Reads vouchers from JSON, stores the voucher list and the default voucher id in the private
 * "Voucher" preferences file, and finds a stored voucher by its id. The list is kept as one Gson
 * JSON string, and the default id is kept as an int where -1 means none.
 */
package com.solteno.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Voucher {
    private final int Id;
    private final String VoucherCode;
    private final boolean IsActive;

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

    private final int DiscountValue;
    private final int DiscountPercentage;
    private final int Type;

    /**
     * Missing keys do not throw, because the opt methods return 0, false or an empty string
     * instead. A voucher without an "Id" gets id 0.
     */
    public Voucher(JSONObject jsonObject) {
        Id = jsonObject.optInt("Id");
        VoucherCode = jsonObject.optString("VoucherCode");
        IsActive = jsonObject.optBoolean("IsActive");
        DiscountValue = jsonObject.optInt("DiscountValue");
        DiscountPercentage = jsonObject.optInt("DiscountPercentage");
        Type = jsonObject.optInt("Type");

    }

    public static void saveVouchers(Context context, ArrayList<Voucher> vouchers) {
        // A null or empty list is ignored, so the list saved before it is kept.
        if (vouchers != null && vouchers.size() > 0) {
            SharedPreferences preferences = context.getSharedPreferences("Voucher", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            Type type = new TypeToken<List<Voucher>>() {
            }.getType();
            preferences.edit().putString("VoucherList", gson.toJson(vouchers, type)).apply();
            // A default is chosen only when none is stored yet. Example: saving ids [7, 9] with no
            // default makes 7 the default. A later save of [9] keeps 7 as the default, and
            // getSavedVoucherById(7) then returns null.
            int defaultVoucherId = preferences.getInt("DefaultVoucherId", -1);
            if (defaultVoucherId == -1)
                setDefaultVoucherId(context, vouchers.get(0).getId());
        }
    }

    public static ArrayList<Voucher> getSavedVouchers(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Voucher", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<List<Voucher>>() {
        }.getType();
        String json = preferences.getString("VoucherList", "");
        // Returns an empty list, never null, when nothing is stored.
        if (json.isEmpty()) {
            return new ArrayList<>();
        } else {
            return gson.fromJson(json, type);
        }
    }


    public static void setDefaultVoucherId(Context context, int voucherId) {
        SharedPreferences preferences = context.getSharedPreferences("Voucher", Context.MODE_PRIVATE);
        preferences.edit().putInt("DefaultVoucherId", voucherId).apply();
    }

    public static int getDefaultVoucherId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("Voucher", Context.MODE_PRIVATE);
        return preferences.getInt("DefaultVoucherId", -1);
    }

    /**
     * Returns the first stored voucher whose id matches, or null when the list is empty or no id
     * matches. The list is read again from preferences on every call.
     */
    public static Voucher getSavedVoucherById(Context context, int defaultVoucherId) {
        List<Voucher> vouchers = getSavedVouchers(context);
        if (vouchers.isEmpty()) {
            return null;
        } else {
            for (Voucher voucher :
                    vouchers) {
                if (voucher.getId() == defaultVoucherId) {
                    return voucher;
                }
            }

        }
        return null;
    }

    public static void clearVoucherData(Context context) {
        // saveVouchers ignores an empty list, so the stored list is removed directly
        context.getSharedPreferences("Voucher", Context.MODE_PRIVATE).edit().remove("VoucherList").apply();
        // Sets the default id to -1, so the next saveVouchers makes its first voucher the default.
        setDefaultVoucherId(context, -1);
    }
}
