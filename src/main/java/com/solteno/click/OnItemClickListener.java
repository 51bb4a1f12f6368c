package com.solteno.click;

import android.view.View;

/**
 * Row click of the list adapters: the row's view and its position.
 */
public interface OnItemClickListener {
    void onClick(View view, int position);
}
