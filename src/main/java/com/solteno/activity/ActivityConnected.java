package com.solteno.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solteno.util.AppSettings;

/**
 * Base of every screen.
 */
public class ActivityConnected extends AppCompatActivity {

    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable hideSystemUI = () -> {
        View decorView = getWindow().getDecorView();
        if (decorView.getSystemUiVisibility() != IMMERSIVE_FLAGS)
            decorView.setSystemUiVisibility(IMMERSIVE_FLAGS);
    };

    /**
     * Hides the navigation bar shortly after the call, unless the settings show it. Repeated calls
     * within the delay hide it once.
     */
    public void hideSystemUIWithDelay() {
        if (AppSettings.getShowNavigationBar())
            return;
        handler.removeCallbacks(hideSystemUI);
        handler.postDelayed(hideSystemUI, 300);
    }
}
