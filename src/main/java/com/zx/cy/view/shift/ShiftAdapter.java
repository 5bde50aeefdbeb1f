/*
 * Shows staff names as a single-choice list with a radio button per row. Each row keeps its list
 * index. A tap on the row or on its button makes that index the selection and redraws every row,
 * so only one button is checked. The activity reads getSelectedPosition on confirm.
 */
package com.zx.cy.view.shift;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;

import java.util.ArrayList;
import java.util.List;

public class ShiftAdapter extends RecyclerView.Adapter<ShiftAdapter.ViewHolder> {
    /**
     * Defaults to the first row, so confirming without a tap picks it; setStaffs leaves this value
     * unchanged.
     */
    private int selectedPosition = 0;
    private List<StaffItem> items = new ArrayList<>();

    ShiftAdapter() {
    }

    public void setStaffs(List<String> staffs) {
        items.clear();
        for (int i = 0; i < staffs.size(); i++) {
            // The stored index equals the row position, which is what clicks and the selection
            // compare against.
            StaffItem item = new StaffItem(staffs.get(i), i);
            items.add(item);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shift_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Skips binding a position the item list does not cover.
        if (items == null || items.size() - 1 < position) {
            return;
        }

        StaffItem item = items.get(position);
        holder.staff = item;
        holder.name.setText(item.name);

        // Both branches set the button and the background because a recycled row keeps its
        // previous state.
        if (item.index == selectedPosition) {
            holder.button.setChecked(true);
            holder.itemView.setBackgroundResource(R.color.orange);
        } else {
            holder.button.setChecked(false);
            holder.itemView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.staff_name)
        TextView name;
        @BindView(R.id.checker)
        RadioButton button;
        /**
         * Set on every bind; the click handlers read its index rather than the adapter position.
         */
        StaffItem staff;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                if (selectedPosition != staff.index) {
                    selectedPosition = staff.index;
                    // A full redraw is needed because the previously checked row must be cleared
                    // too.
                    notifyDataSetChanged();
                }
            });

            button.setOnClickListener(v -> {
                if (selectedPosition != staff.index) {
                    selectedPosition = staff.index;
                    notifyDataSetChanged();
                }
            });
        }
    }

    private class StaffItem {
        String name;
        int index;

        StaffItem(String name, int index) {
            this.name = name;
            this.index = index;
        }
    }
}
