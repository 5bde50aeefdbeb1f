/*
 * RecyclerView adapter base that keeps a list of items and one selected index; -1 means nothing is
 * selected, and ClickableViewHolder writes the index on taps.
 */
package com.zx.cy.view.vip;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class SelectableAdapter<T, VH extends ClickableViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;
    private int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The list is held by reference, and the selection is not reset here.
     */
    public void setItems(final List<T> i) {
        items = i;
        notifyDataSetChanged();
    }

    public T getSelectedItem() {
        // An index outside the current list gives null: a selection of 3 kept after a two-item
        // list was set returns null. Call this only after setItems.
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    public void setSelectedPosition(final int p) {
        // Only records the index; no rows are rebound here.
        selectedPosition = p;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
