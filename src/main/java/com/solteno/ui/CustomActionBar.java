package com.solteno.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Makes a screen's toolbar its action bar.
 */
public class CustomActionBar {

    private final AppCompatActivity activity;
    private final Toolbar toolbar;

    public CustomActionBar(AppCompatActivity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    /**
     * With showBack the bar shows the up arrow, which calls the activity's onSupportNavigateUp.
     */
    public void build(boolean showBack) {
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
            actionBar.setDisplayShowHomeEnabled(showBack);
        }
    }
}
