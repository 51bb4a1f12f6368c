/*
 * Saves and restores one location in SharedPreferences under keys made from its id plus a field
 * name. For example, the id "home" uses "homeSaved", "homeAddress", "homeLatitude",
 * "homeLongitude" and "homeCount". The constructor reads these keys with default values, so a
 * location that was never stored reads as unsaved, with an empty address and zero coordinates and
 * count.
 */
package com.solteno.model;

import android.content.SharedPreferences;

import java.io.Serializable;

public class MyLocation implements Serializable {

	private String id = "";
	public boolean Saved = false;
	public String Address = "";
	public float Latitude = 0;
	public float Longitude = 0;
	public int Count = 0;
	
	public MyLocation(String id, SharedPreferences preferences) {
		this.id = id;
		this.Saved = preferences.getBoolean(this.id + "Saved", false);
		this.Address = preferences.getString(this.id + "Address", "");	
		this.Latitude = preferences.getFloat(this.id + "Latitude", 0);
		this.Longitude = preferences.getFloat(this.id + "Longitude", 0);
		this.Count = preferences.getInt(this.id + "Count", 0);
	}

	public void save(SharedPreferences preferences) {			
		SharedPreferences.Editor editor = preferences.edit();
		// Saved is written as true here whatever the field holds, so any location that has been
		// saved reads back as saved.
		editor.putBoolean(this.id + "Saved", true);
		editor.putString(this.id + "Address", this.Address);
		editor.putFloat(this.id + "Latitude", this.Latitude);
		editor.putFloat(this.id + "Longitude", this.Longitude);
		editor.putInt(this.id + "Count", this.Count);
		editor.apply();	
	}
	
	/**
	 * Writes the default values instead of removing the keys, so a later read gives the same
	 * result as a location that was never stored.
	 */
	public void clear(SharedPreferences preferences) {			
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(this.id + "Saved", false);
		editor.putString(this.id + "Address", "");
		editor.putFloat(this.id + "Latitude", 0);
		editor.putFloat(this.id + "Longitude", 0);
		editor.putInt(this.id + "Count", 0);
		editor.apply();	
	}
}
