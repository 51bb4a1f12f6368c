/*
 * Shows a list of MoreOptionModel entries as rows with an icon, a name and a background that marks
 * the selected entry. The adapter keeps the caller's ArrayList by reference and never changes it,
 * so the caller changes the selected flags and then tells the adapter to redraw. A tap on a row
 * does not change the selection here; it only passes the row view and its position to the
 * OnItemClickListener.
 */
package com.solteno.itemadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solteno.click.OnItemClickListener;
import com.solteno.model.MoreOptionModel;
import com.galdavex.netcab.R;

import java.util.ArrayList;

public class MoreOptionAdapter extends RecyclerView.Adapter<MoreOptionAdapter.ViewHolder> {
    ArrayList<MoreOptionModel> optionList;
    OnItemClickListener onItemClickListener;

    public MoreOptionAdapter(ArrayList<MoreOptionModel> optionList, OnItemClickListener onItemClickListener) {
        this.optionList = optionList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_option_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.optionIcon.setImageResource(optionList.get(position).getOptionIcon());
        holder.optionName.setText(optionList.get(position).getOptionName());
        // Each branch sets a background, so a recycled row never keeps the selected look of an
        // entry it showed before.
        if (optionList.get(position).getSelect()) {
            holder.llFullView.setBackgroundResource(R.drawable.more_option_selected_background);
        } else {
            holder.llFullView.setBackgroundResource(R.drawable.more_option_default_background);
        }
        // The position is the one captured when the row was bound, so after entries are added,
        // removed or moved the list must be rebound before the listener gets correct positions.
        holder.itemView.setOnClickListener(view -> {
            onItemClickListener.onClick(holder.itemView, position);
        });

    }

    @Override
    public int getItemCount() {
        return optionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView optionIcon;
        TextView optionName;
        LinearLayout llFullView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llFullView = itemView.findViewById(R.id.llFullView);
            optionIcon = itemView.findViewById(R.id.optionIcon);
            optionName = itemView.findViewById(R.id.optionName);
        }
    }
}
