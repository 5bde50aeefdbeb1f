/*
 * Lists deliverymen in a RecyclerView, one row each, with a check box for the name and a text view
 * for the phone. At most one row can be checked at a time. The checked row is kept only as an
 * index in selectedPosition, where -1 means none. Checking a box records its position, sends that
 * row's name and phone to the listener, and rebinds every row so any earlier box is unchecked.
 * Unchecking only resets the index to -1. setListener must be called before the first box is
 * checked.
 */
package com.zx.cy.view.takeout;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.Delivery;

import java.util.List;

public class DeliverymanAdapter extends RecyclerView.Adapter {

    List<Delivery.DeliverymanListBean> deliverymen;
    /**
     * Index of the checked row, or -1 for none; checking row 2 and then row 4 leaves 4 here, and
     * the rebind unchecks row 2.
     */
    int selectedPosition = -1;

    interface DeliverymanSelectListener {
        void onDeliverymanSelected(String name, String phone);
    }

    DeliverymanSelectListener listener;

    public DeliverymanAdapter(List<Delivery.DeliverymanListBean> deliverymen) {
        this.deliverymen = deliverymen;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DeliverymanViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setListener(DeliverymanSelectListener listener) {
        this.listener = listener;
    }

    public DeliverymanViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_take_out_distribution, parent, false);
        return new DeliverymanViewHolder(view);
    }

    public void bindViewHolder(DeliverymanViewHolder holder, int position) {
        holder.nameCheckBox.setText(deliverymen.get(position).getName());
        holder.phoneText.setText(deliverymen.get(position).getPhone());

        // The checked state is set on every bind because holders are reused, so a recycled row
        // never keeps another row's tick.
        if (selectedPosition == position)
            holder.nameCheckBox.setChecked(true);
        else holder.nameCheckBox.setChecked(false);

        // A row tap is a tap on the box.
        holder.itemView.setOnClickListener(v -> holder.nameCheckBox.performClick());

        // The box has already toggled when this runs, so isChecked gives the new state.
        holder.nameCheckBox.setOnClickListener(v -> {
            if (holder.nameCheckBox.isChecked())
                selectItem(position);
            else
                selectedPosition = -1;
        });
    }


    public boolean isNoneSelected() {
        return selectedPosition == -1;
    }

    private void selectItem(int position) {
        selectedPosition = position;
        listener.onDeliverymanSelected(deliverymen.get(position).getName(), deliverymen.get(position).getPhone());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deliverymen.size();
    }

    class DeliverymanViewHolder extends RecyclerView.ViewHolder {

        CheckBox nameCheckBox;
        TextView phoneText;

        public DeliverymanViewHolder(View itemView) {
            super(itemView);
            nameCheckBox = (CheckBox) itemView.findViewById(R.id.name);
            phoneText = (TextView) itemView.findViewById(R.id.photo);
        }
    }
}
