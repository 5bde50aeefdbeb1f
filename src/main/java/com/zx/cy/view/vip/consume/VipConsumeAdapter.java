/*
 * Lists consumption records in a RecyclerView, one row for each record, showing phone, card
 * number, order total and actual amount. setRecords supplies the whole list, which is held by
 * reference. A tap on a row's details view looks up the record at the holder's current position
 * and passes it to the RecordClickListener.
 */
package com.zx.cy.view.vip.consume;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.ConsumingRecord;

import java.util.List;

public class VipConsumeAdapter extends RecyclerView.Adapter<VipConsumeAdapter.ViewHolder> {

    /**
     * 点击事件监听器
     */
    interface RecordClickListener {
        /**
         * Receives the record whose row's details view was tapped.
         */
        void onRecordClick(ConsumingRecord record);
    }

    private final Context context;
    private List<ConsumingRecord> records;
    private RecordClickListener listener;

    public void setRecordClickListener(RecordClickListener listener) {
        this.listener = listener;
    }

    public VipConsumeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_vip_consumption_detail_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // records is not null here, because getItemCount returns 0 while it is null.
        ConsumingRecord record = records.get(position);
        holder.phoneNumber.setText(record.phoneNumber);
        holder.cardNumber.setText(record.cardNumber);
        // Amounts are doubles printed with String.valueOf, so a total of 30 shows as "30.0".
        holder.orderAmount.setText(String.valueOf(record.totalPrice));
        holder.amountReceivable.setText(String.valueOf(record.actualAmount));
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Replaces the whole list and rebinds every row; null shows an empty list.
     */
    public void setRecords(List<ConsumingRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.phone_number)
        TextView phoneNumber;

        @BindView(R.id.card_number)
        TextView cardNumber;

        @BindView(R.id.order_amount)
        TextView orderAmount;

        @BindView(R.id.amount_receivable)
        TextView amountReceivable;

        @BindView(R.id.details)
        TextView details;

        ViewHolder(View view) {
            super(view);
            // Must run before the listener is set, because details is null until ButterKnife.bind
            // fills it.
            ButterKnife.bind(this, view);
            details.setOnClickListener(lView -> {
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder reports the record it shows now; clicks at NO_POSITION are
                // ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION){
                    listener.onRecordClick(records.get(getAdapterPosition()));
                }
            });
        }
    }
}
