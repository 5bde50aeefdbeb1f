/*
 * A RecyclerView holder base that registers itself for clicks and long clicks on its content view
 * and passes each to the item listeners held on the FlexibleAdapter. It reports the holder's
 * position from getPositionOrFallback, and passes item moves to the adapter's notifyItemMoved.
 */
package eu.davidea.viewholder;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Abstract ViewHolder that forwards clicks and long clicks to the adapter's listeners.
 */
public abstract class ClickableViewHolder extends WrapperViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    protected final FlexibleAdapter mAdapter;

    /* Constructor */
    public ClickableViewHolder(View view, FlexibleAdapter adapter) {
        super(view, adapter, false);
        mAdapter = adapter;
        // The listeners are set on the content view, so only taps on that view reach onClick and
        // onLongClick.
        getContentView().setOnClickListener(this);
        getContentView().setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mAdapter.mItemClickListener != null) {
            // With no item click listener set, a tap does nothing.
            mAdapter.mItemClickListener.onItemClick(view, getPositionOrFallback());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (mAdapter.mItemLongClickListener == null) {
            // Returning false leaves the long press unconsumed when no listener is set, so Android
            // can handle it elsewhere; with a listener, true consumes it.
            return false;
        }
        mAdapter.mItemLongClickListener.onItemLongClick(getPositionOrFallback());
        return true;
    }

    /**
     * Tells the adapter that this item moved.
     *
     * @param fromPosition the start position
     * @param toPosition   the end position
     */
    public void onItemMoved(int fromPosition, int toPosition) {
        mAdapter.notifyItemMoved(fromPosition, toPosition);
    }
}
