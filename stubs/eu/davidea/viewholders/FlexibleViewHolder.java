// Stand-in for eu.davidea:flexible-adapter 5.x viewholders.FlexibleViewHolder (support-library build of the app).
package eu.davidea.viewholders;

import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** Holder that forwards clicks and long clicks to the adapter's listeners and selection. */
public abstract class FlexibleViewHolder extends ContentViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    protected final FlexibleAdapter mAdapter;

    public FlexibleViewHolder(View view, FlexibleAdapter adapter) {
        this(view, adapter, false);
    }

    public FlexibleViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        mAdapter = adapter;
        if (mAdapter.mItemClickListener != null) {
            getContentView().setOnClickListener(this);
        }
        if (mAdapter.mItemLongClickListener != null) {
            getContentView().setOnLongClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int position = getFlexibleAdapterPosition();
        if (!mAdapter.isEnabled(position)) {
            return;
        }
        // A handled click toggles the selection of a selectable item.
        if (mAdapter.mItemClickListener != null && mAdapter.mItemClickListener.onItemClick(view, position)) {
            mAdapter.toggleSelection(position, false);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        int position = getFlexibleAdapterPosition();
        if (!mAdapter.isEnabled(position) || mAdapter.mItemLongClickListener == null) {
            return false;
        }
        mAdapter.mItemLongClickListener.onItemLongClick(position);
        return true;
    }
}
