package com.solteno.activity.voucher;

import android.app.ProgressDialog;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.activity.ActivityConnected;
import com.solteno.ui.CustomActionBar;
import com.galdavex.netcab.R;

/**
 * Holds the voucher screen's views as public fields. They stay null until initView is called.
 */
public class VoucherView extends ActivityConnected {
    public TextView TxtVoucher, txtActiveVoucher, noVoucher;
    public RecyclerView rvActiveVoucher;
    public ProgressDialog ProgressIndicator;

    /**
     * Call this only after the layout has been set.
     */
    public void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        new CustomActionBar(this, toolbar).build(true);
        TxtVoucher = findViewById(R.id.TxtVoucher);
        txtActiveVoucher = findViewById(R.id.txtActiveVoucher);
        rvActiveVoucher = findViewById(R.id.rvActiveVoucher);
        noVoucher = findViewById(R.id.noVoucher);
        ProgressIndicator = new ProgressDialog(this);
        ProgressIndicator.setCancelable(false);
    }
}
