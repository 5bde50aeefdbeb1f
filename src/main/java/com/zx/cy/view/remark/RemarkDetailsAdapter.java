/*
 * Lists the remarks of one category and marks the chosen ones. Each Remark row holds its own
 * selected flag. A tap flips that flag at once and reports the category and row position to the
 * listener. The row is redrawn only when a caller notifies the adapter, as
 * RemarkActivity.showRemarkSummary does.
 */
package com.zx.cy.view.remark;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;

import java.util.ArrayList;
import java.util.List;

public class RemarkDetailsAdapter extends RecyclerView.Adapter<RemarkDetailsAdapter.DetailsViewHolder> {

    private List<Remark> remarks = new ArrayList<>();
    /**
     * Category whose remarks are shown, stored only so clicks can report it back.
     */
    private int categoryPosition;
    private OnRemarkClickListener listener;

    public void setRemarks(int categoryPosition, List<Remark> remarks) {
        this.categoryPosition = categoryPosition;
        this.remarks = remarks;
        notifyDataSetChanged();
    }

    public void setOnRemarkClickListener(OnRemarkClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remark_details, parent, false);
        return new DetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailsViewHolder holder, int position) {
        holder.remarkNameView.setText(remarks.get(position).name);

        // Orange marks a chosen remark, white an unchosen one; both branches set it because
        // recycled rows keep the old background.
        if (remarks.get(position).selected) {
            holder.itemView.setBackgroundResource(R.color.orange);
        } else {
            holder.itemView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public int getItemCount() {
        return remarks != null ? remarks.size() : 0;
    }


    class DetailsViewHolder extends RecyclerView.ViewHolder {

        private TextView remarkNameView;

        public DetailsViewHolder(View itemView) {
            super(itemView);
            remarkNameView = (TextView) itemView.findViewById(R.id.remark);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // Skips clicks while the row has no known position (NO_POSITION, -1).
                if (position == -1) {
                    return;
                }

                // The flag is flipped before the listener runs so the next redraw shows the new
                // state; the presenter keeps its own selection list separately.
                remarks.get(position).toggle();

                listener.onRemarkClick(categoryPosition, position);
            });
        }
    }

    /**
     * Display copy of one remark: its name and whether it is currently chosen.
     */
    static class Remark {
        String name;
        boolean selected;

        Remark(String name, boolean selected) {
            this.name = name;
            this.selected = selected;
        }

        void toggle() {
            selected = !selected;
        }
    }

    interface OnRemarkClickListener {
        void onRemarkClick(int categoryPosition, int remarkPosition);
    }
}
