package com.solteno.activity;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solteno.MainActivity;
import com.solteno.Settings;
import com.solteno.service.RemoteConfigController;
import com.solteno.util.AppSettings;

/**
 * The launcher: loads the bundled settings, lays the remote config over them and opens the main
 * screen.
 */
public class ActivityAutologin extends ActivityConnected {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.initialize(this);

        // Reads google_app_id, google_api_key, project_id and gcm_defaultSenderId from the resources.
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Whether the fetch succeeds or not (offline it fails), the values at hand are applied.
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
            new RemoteConfigController(this, remoteConfig);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("loginactive", Settings.getInstance(this).getLoginActive());
            startActivity(intent);
            finish();
        });
    }
}
