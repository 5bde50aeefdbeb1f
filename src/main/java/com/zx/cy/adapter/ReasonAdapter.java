/*
 * RecyclerView adapter showing a list of reason strings, one TextView per row, that passes the
 * tapped text to a ReasonListener. Until setReasons is called the list is null and counts as zero
 * items; setReasons replaces the list and redraws every row.
 */
package com.zx.cy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;

import java.util.List;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder> {
    List<String> reasons;
    ReasonListener listener;

    @Override
    public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ReasonViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    public ReasonAdapter(){

    }

    public interface ReasonListener{
        void onReasonSelected(String reasonText);
    }

    public ReasonViewHolder createHolder(ViewGroup parent, int viewType){
        return new ReasonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail, parent, false));
    }

    public void bindHolder(ReasonViewHolder holder, int position){
        holder.reasonText.setText(reasons.get(position));
        // The tap reads the text again at click time, using the position captured when the row was
        // bound.
        holder.reasonText.setOnClickListener(view -> listener.onReasonSelected(reasons.get(position)));
    }

    @Override
    public int getItemCount() {
        return reasons != null ? reasons.size() : 0;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
        // notifyDataSetChanged rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    class ReasonViewHolder extends RecyclerView.ViewHolder{
        TextView reasonText;
        public ReasonViewHolder(View view){
            super(view);
            // Looks for the reason id inside the adapter_order_detail row layout inflated by
            // createHolder.
            reasonText = (TextView) view.findViewById(R.id.reason);
        }
    }
}
