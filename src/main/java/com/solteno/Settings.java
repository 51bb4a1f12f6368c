package com.solteno;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's state, kept in the "Settings" preferences by the login of the app. Read on
 * every call, so a change written by the login is seen at once.
 */
public class Settings {

    private final SharedPreferences preferences;

    private Settings(Context context) {
        preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    public static Settings getInstance(Context context) {
        return new Settings(context);
    }

    public boolean getLoginActive() {
        return preferences.getBoolean("LoginActive", false);
    }

    /**
     * 0 when no user is signed in.
     */
    public int getIdAppUser() {
        return preferences.getInt("IdAppUser", 0);
    }

    public String getMobile() {
        return preferences.getString("Mobile", "");
    }
}
