/*
 * Shows WatchInquire entries in a RecyclerView, each with its IMEI, cashier name and a local
 * marker. The list starts null and arrives through setInquires, which also triggers a full
 * refresh; until then getItemCount reports 0, so no binding happens. A row gets the localized
 * "local" label only when its IMEI equals Global.getClientId().
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.WatchInquire;
import com.zx.cy.model.Global;

import java.util.List;

public class WatchInquireAdapter extends RecyclerView.Adapter<WatchInquireAdapter.WatchInquireViewHolder> {

    private Context context;
    private List<WatchInquire> inquires;

    public WatchInquireAdapter(Context context) {
        this.context = context;
    }

    @Override
    public WatchInquireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WatchInquireViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_watch_inquire, parent, false));
    }

    @Override
    public void onBindViewHolder(WatchInquireViewHolder holder, int position) {
        holder.imeiView.setText(inquires.get(position).getImei());

        // equals is called on the entry's IMEI, so a null IMEI throws here, while a null client id
        // simply gives no match.
        if (inquires.get(position).getImei().equals(Global.getClientId())) {
            holder.localTagView.setText(context.getResources().getString(R.string.local));
        } else {
            // Cleared explicitly because a recycled holder may still show the label from an
            // earlier row.
            holder.localTagView.setText("");
        }

        holder.waiterNameView.setText(inquires.get(position).getCashier_name());
    }

    @Override
    public int getItemCount() {
        return inquires == null ? 0 : inquires.size();
    }

    /**
     * Looks up the three TextViews once per inflated row.
     */
    protected class WatchInquireViewHolder extends RecyclerView.ViewHolder {

        TextView imeiView;
        TextView waiterNameView;
        TextView localTagView;

        public WatchInquireViewHolder(View itemView) {
            super(itemView);

            imeiView = (TextView) itemView.findViewById(R.id.imei_number);
            waiterNameView = (TextView) itemView.findViewById(R.id.waiter_name);
            localTagView = (TextView) itemView.findViewById(R.id.local);
        }
    }

    /**
     * Stores the given list itself, so later changes to it appear at the next refresh;
     * notifyDataSetChanged redraws every row.
     */
    public void setInquires(List<WatchInquire> inquires) {
        this.inquires = inquires;
        notifyDataSetChanged();
    }
}
