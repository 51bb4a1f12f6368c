/*
 * Binds the voucher list owned by VoucherActivity to rows that show discount, code and an active
 * label, and marks one row with the ibVoucher icon. The marked row is the one whose id equals
 * selectedVoucherId, which starts from the stored default id and changes on each tap. Each tap
 * also calls the listener and redraws all rows. When the list holds exactly one voucher, binding
 * selects it and calls the listener as if it had been tapped.
 */
package com.solteno.activity.voucher.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.activity.voucher.VoucherActivity;
import com.solteno.click.OnItemClickListener;
import com.solteno.model.Voucher;
import com.solteno.util.AppSettings;
import com.galdavex.netcab.R;

import java.util.ArrayList;

public class ActiveVoucherAdapter extends RecyclerView.Adapter<ActiveVoucherAdapter.ViewHolder> {

    ArrayList<Voucher> voucherList;
    Activity activity;
    /**
     * Compared against voucher ids; the constructor overwrites the initial -1 with the stored
     * default.
     */
    int selectedVoucherId = -1;
    OnItemClickListener onItemClickListener;

    public ActiveVoucherAdapter(VoucherActivity voucherActivity, ArrayList<Voucher> voucherList, OnItemClickListener onItemClickListener) {
        this.activity = voucherActivity;
        selectedVoucherId = Voucher.getDefaultVoucherId(activity);
        this.voucherList = voucherList;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.active_voucher_view, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A single voucher is selected automatically
        if (voucherList.size() == 1) {
            selectedVoucherId = voucherList.get(position).getId();
            // This runs on every bind of that single row, so the listener is called again each
            // time the row is redrawn.
            onItemClickListener.onClick(holder.itemView, position);
        }

        // A percentage takes precedence when both values are set: percentage 10 and value 5 show
        // the percentage text. If neither is above zero, txtDiscount keeps whatever text the
        // recycled view last held.
        if (voucherList.get(position).getDiscountPercentage() > 0) {
            holder.txtDiscount.setText(String.format(activity.getString(R.string.show_percentage_discount), voucherList.get(position).getDiscountPercentage()));
        } else if (voucherList.get(position).getDiscountValue() > 0) {
            holder.txtDiscount.setText(String.format(activity.getString(R.string.show_value_discount), voucherList.get(position).getDiscountValue(), AppSettings.getDefaultCurrency()));
        }

        // The code is shown in upper case.
        holder.txtVoucherCode.setText(String.format(activity.getString(R.string.show_voucher_code), voucherList.get(position).getVoucherCode().toUpperCase()));
        holder.txtActive.setText(activity.getString(R.string.Active));


        if (selectedVoucherId == voucherList.get(position).getId()) {
            holder.ibVoucher.setVisibility(View.VISIBLE);
        } else {
            holder.ibVoucher.setVisibility(View.GONE);
        }

        // The click uses the position captured at bind time. For example, tapping the row at
        // position 2 whose voucher id is 57 sets selectedVoucherId to 57, and notifyDataSetChanged
        // then rebinds every row so the icon shows only where the id is 57.
        holder.itemView.setOnClickListener(l -> {
            selectedVoucherId = voucherList.get(position).getId();
            onItemClickListener.onClick(holder.itemView, position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return voucherList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView txtDiscount;
        AppCompatTextView txtVoucherCode;
        AppCompatTextView txtActive;
        AppCompatImageButton ibVoucher;

        public ViewHolder(View itemView) {
            super(itemView);

            txtDiscount = itemView.findViewById(R.id.txtDiscount);
            txtVoucherCode = itemView.findViewById(R.id.txtVoucherCode);
            txtActive = itemView.findViewById(R.id.txtActive);
            ibVoucher = itemView.findViewById(R.id.ibVoucher);

        }
    }
}
