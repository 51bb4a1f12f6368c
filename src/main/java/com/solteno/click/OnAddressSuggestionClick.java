package com.solteno.click;

/**
 * Click on a backend address suggestion: its position, the address text and its coordinates as
 * text.
 */
public interface OnAddressSuggestionClick {
    void onSuggestionClick(int position, String address, String lat, String lon);
}
