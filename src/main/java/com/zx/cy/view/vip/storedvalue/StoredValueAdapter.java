/*
 * Shows stored-value records in a RecyclerView with two row layouts. getItemViewType picks a
 * layout per record, createRecordViewHolder inflates it, and RecordViewHolder wires that layout's
 * buttons to the OnRecordActionListener, passing the record id or the whole record at the clicked
 * position. setRecords replaces the list that binding, view types and click handlers all read,
 * then redraws every row. setListener must be called before any row is clicked, because the
 * handlers call the listener without a null check.
 */
package com.zx.cy.view.vip.storedvalue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.StoredValueRecord;
import com.zx.cy.data.payment.PaymentType;

import java.util.List;

public class StoredValueAdapter extends RecyclerView.Adapter {
    private final Context context;

    private OnRecordActionListener listener;

    /**
     * Holds the caller's list as given; it stays null until setRecords, and getItemCount reports
     * that as zero rows.
     */
    private List<StoredValueRecord> records;

    public StoredValueAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnRecordActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 for records with no finish time or of the revoke type, type 1 otherwise; a
        // finished top-up gets type 1 and so its revoke and print buttons. This is only reached
        // when getItemCount is above zero, so records is not null here.
        return TextUtils.isEmpty(records.get(position).finishTime) || records.get(position).recordType == StoredValueRecord.RECORD_TYPE_REVOKE? 2: 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRecordViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindRecordViewHolder((RecordViewHolder) viewHolder, i);
    }

    public RecordViewHolder createRecordViewHolder(ViewGroup viewGroup, int viewType) {
        final View v;
        // Type 1 needs the item2 layout with the revocation and printer views; any other type uses
        // the layout holding the pay view, matching what RecordViewHolder looks up.
        if (viewType == 1) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_vip_stored_value_item2, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_vip_stored_value_item, viewGroup, false);
        }
        return new RecordViewHolder(v, viewType);
    }

    public void bindRecordViewHolder(RecordViewHolder holder, int position) {
        StoredValueRecord record = records.get(position);
        holder.phoneView.setText(record.phoneNumber);
        holder.cardNumberView.setText(record.cardNumber);
        holder.moneyView.setText(String.valueOf(record.totalAmount));
        final PaymentType type = PaymentType.getType(record.paymentType);
        // An unknown payment code makes getType return null, and the pay-type cell is then left
        // empty.
        holder.payTypeView.setText(type != null ? PaymentType.getName(context, type) : "");
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    public void setRecords(List<StoredValueRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {

        TextView moneyView;

        TextView phoneView;

        TextView cardNumberView;

        TextView payTypeView;

        TextView revocationView;

        TextView printerView;

        TextView payView;

        public RecordViewHolder(View v, int type) {
            super(v);
            moneyView = v.findViewById(R.id.stored_value_money);
            phoneView = v.findViewById(R.id.phone_number);
            cardNumberView = v.findViewById(R.id.card_number);
            payTypeView = v.findViewById(R.id.pay_type);

            if (type == 1) {
                revocationView = v.findViewById(R.id.revocation);
                printerView = v.findViewById(R.id.printer);
                revocationView.setOnClickListener(v1 -> {
                    // getAdapterPosition returns -1 while the row has no valid position, for
                    // example during removal, so the click is dropped instead of reading records
                    // at an invalid index.
                    int position = getAdapterPosition();
                    if (-1 != position) {
                        listener.onRevoke(records.get(position).recordId);
                    }
                });
                printerView.setOnClickListener(v1 -> {
                    int position = getAdapterPosition();
                    if (-1 != position) {
                        listener.onPrint(records.get(position).recordId);
                    }
                });
            } else {
                payView = v.findViewById(R.id.pay);
                // The pay button of an unfinished or revoked record also reports onPrint with the
                // record id.
                payView.setOnClickListener(v1 -> {
                    int position = getAdapterPosition();
                    if (-1 != position) {
                        listener.onPrint(records.get(position).recordId);
                    }
                });
            }

            v.setOnClickListener(view -> {
                if (getAdapterPosition() != -1) {
                    listener.onItemClick(records.get(getAdapterPosition()));
                }
            });
        }

    }

    interface OnRecordActionListener {
        void onRevoke(String recordId);

        void onPrint(String recordId);

        void onItemClick(StoredValueRecord data);
    }
}
