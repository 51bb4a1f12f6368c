/*
 * Stores one COVID vaccine certificate and the raw text of its QR code in the private
 * "CovidCertificate" preferences file. The certificate is kept as a single Gson JSON string under
 * one key, and the QR text is kept as a plain string under another key. The public fields are the
 * names Gson writes into the stored JSON, so renaming a field makes data saved earlier read back
 * as null for that field.
 */
package com.solteno.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CovidVaccineCertificateData {
    public String Product;
    public String Doses;
    public String FirstName;
    public String LastName;
    public String DateOfBirth;
    public String CertificateID;
    public String Date;
    public String Issuer;
    public String Manufacturer;
    public String Country;
    public String Vaccine;
    public String Disease;
    public String DoseSeries;

    public static CovidVaccineCertificateData getSavedData(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("CovidCertificate", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<CovidVaccineCertificateData>() {
        }.getType();
        String certificateDataJson = preferences.getString("CovidCertificateData", "");
        // Returns null when nothing has been saved yet, so callers must check for null.
        if (certificateDataJson.isEmpty())
            return null;
        else {
            return gson.fromJson(certificateDataJson, type);
        }
    }

    public static void saveData(Context context, CovidVaccineCertificateData covidVaccineCertificateData) {
        // A null certificate is ignored, so this method cannot remove saved data.
        if (covidVaccineCertificateData != null) {
            SharedPreferences preferences = context.getSharedPreferences("CovidCertificate", Context.MODE_PRIVATE);
            Gson gson = new Gson();
            Type type = new TypeToken<CovidVaccineCertificateData>() {
            }.getType();
            preferences.edit().putString("CovidCertificateData", gson.toJson(covidVaccineCertificateData, type))
                    .apply();
        }
    }


    public static void saveQrCodeData(Context context, String qrCodeData) {
        // A null value is ignored and the text saved before it is kept.
        if (qrCodeData != null) {
            SharedPreferences preferences = context.getSharedPreferences("CovidCertificate", Context.MODE_PRIVATE);
            preferences.edit().putString("CovidQrCodeDataData", qrCodeData).apply();
        }

    }

    public static String getQrCodeData(Context context){
        SharedPreferences preferences = context.getSharedPreferences("CovidCertificate", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no QR text has been saved.
        return preferences.getString("CovidQrCodeDataData", "");
    }
}
