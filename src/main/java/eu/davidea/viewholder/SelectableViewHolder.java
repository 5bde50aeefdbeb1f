/*
 * Turns clicks on a list item into selection changes in the FlexibleAdapter. A click on an enabled
 * item runs handleClick, which deselects a selected item or selects a selectable one, then passes
 * the click on to ClickableViewHolder; a long click toggles the selection. The isClickEnabled,
 * isLongClickEnabled and isMultiSelectEnabled hooks let subclasses switch each behaviour off or
 * ask the adapter for multi-selection.
 */
package eu.davidea.viewholder;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Abstract ViewHolder that handles selection on click and long click.
 */
public abstract class SelectableViewHolder extends ClickableViewHolder {

    /* Constructor */
    public SelectableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter);
    }

    /**
     * When true a {@link #onClick(View)} events perform a {@link #handleClick()}.
     * Override with custom implementations.
     *
     * @return true to enable this behavior, false otherwise
     */
    protected boolean isClickEnabled() {
        return true;
    }

    /**
     * When true on long clicking this View a selection is toggled.
     * Override with custom implementations.
     *
     * @return true to enable this behavior, false otherwise
     */
    protected boolean isLongClickEnabled() {
        return true;
    }

    /**
     * Passed to the adapter when selecting or toggling this item.<br/>
     * Override with custom implementations.
     *
     * @return true to enable this behavior, false otherwise
     */
    protected boolean isMultiSelectEnabled() {
        return false;
    }

    /**
     * Delegates the handling of a click.<br/>
     * Override with custom implementations.
     */
    protected void handleClick() {
        // When the item is neither selected nor selectable, the click changes nothing here.
        int adapterPosition = getPositionOrFallback();
        if (mAdapter.isSelected(adapterPosition)) {
            toggleSelection(adapterPosition);
        } else if (mAdapter.isSelectable(adapterPosition)) {
            selectItem(adapterPosition);
        }
    }

    /**
     * Select this item.
     *
     * @param adapterPosition the position of the item
     */
    protected void selectItem(int adapterPosition) {
        mAdapter.selectItem(adapterPosition, isMultiSelectEnabled());
    }

    /**
     * Toggles the selection.
     *
     * @param adapterPosition the position of the item
     */
    protected void toggleSelection(int adapterPosition) {
        mAdapter.toggleSelection(adapterPosition, isMultiSelectEnabled());
        // Scroll to the item when its view lies partly outside the list
        if (itemView.getX() < 0 || itemView.getY() < 0) {
            mAdapter.getRecyclerView().scrollToPosition(adapterPosition);
        }
    }

    @Override
    public void onClick(View view) {
        if (mAdapter.isEnabled(getPositionOrFallback())) {
            if (isClickEnabled()) {
                handleClick();
                // The parent handler runs only after the selection has changed, and not at all
                // when the item is disabled or clicks are off.
                super.onClick(view);
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int adapterPosition = getPositionOrFallback();
        if (mAdapter.isEnabled(adapterPosition) && isLongClickEnabled()) {
            toggleSelection(adapterPosition);
        }
        // The parent's result is returned whether or not the selection was toggled.
        return super.onLongClick(view);
    }

    /**
     * Toggles the selection at the start position when this item is selected.
     *
     * @param fromPosition the start position
     * @param toPosition   the end position
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The check uses this holder's current position but the toggle uses fromPosition, so the
        // selection changes at the index the item leaves, before the parent handles the move.
        if (mAdapter.isSelected(getPositionOrFallback()))
            toggleSelection(fromPosition);
        super.onItemMoved(fromPosition, toPosition);
    }

}
