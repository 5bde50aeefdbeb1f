/*
 * Row holder base for SelectableAdapter: a tap on the row stores the row's position as the
 * adapter's selection, then passes that position to the subclass's onItemClick.
 */
package com.zx.cy.view.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected final SelectableAdapter adapter;

    public ClickableViewHolder(View view, SelectableAdapter adapter) {
        super(view);

        this.adapter = adapter;
        // The whole row view is the tap target.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = getAdapterPosition();
        // -1 means the holder has no live position, for example while it is being removed, so the
        // tap is dropped.
        if (-1 != adapterPosition) {
            adapter.setSelectedPosition(adapterPosition);
            onItemClick(adapterPosition);
        }
    }

    public abstract void onItemClick(final int p);
}
