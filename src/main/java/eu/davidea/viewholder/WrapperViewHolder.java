/*
 * Holds a RecyclerView item that may be wrapped in a FrameLayout, and keeps a fallback for when
 * the adapter position is unknown. getContentView returns the wrapped view or, without wrapping,
 * the item view itself. Subclasses use getPositionOrFallback to find their item.
 */
package eu.davidea.viewholder;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * ViewHolder that can wrap its content view in a FrameLayout, copying the
 * content's background and elevation to the wrapper.
 */
abstract class WrapperViewHolder extends RecyclerView.ViewHolder {

    private View mContentView;
    private int mFallBackPosition = -1;

    /* Constructor */
    WrapperViewHolder(View itemView, FlexibleAdapter adapter, boolean animationOnReverseScrolling) {
        // The wrapper has to be chosen inside the super call; below, itemView is the parameter
        // (the content) and this.itemView is the holder's root.
        super(animationOnReverseScrolling ? new FrameLayout(itemView.getContext()) : itemView);
        if (animationOnReverseScrolling) {
            // The LayoutManager builds params of its own type from the content's params, so the
            // wrapper is sized as the content would be.
            this.itemView.setLayoutParams(adapter.getRecyclerView().getLayoutManager().generateLayoutParams(itemView.getLayoutParams()));
            ((FrameLayout) this.itemView).addView(itemView);
            float cardElevation = ViewCompat.getElevation(itemView);
            // Only raised content has its background and elevation copied to the wrapper.
            if (cardElevation > 0f) {
                ViewCompat.setBackground(this.itemView, itemView.getBackground());
                ViewCompat.setElevation(this.itemView, cardElevation);
            }
            mContentView = itemView;
        }
    }

    /**
     * Get the content view wrapped by this WrapperViewHolder.
     *
     * @return the content view
     */
    public final View getContentView() {
        return mContentView != null ? mContentView : itemView;
    }

    /**
     * Returns the adapter position, or the fallback position when the adapter position is -1.
     *
     * @return the current ViewHolder position
     * @see #setFallbackPosition(int)
     */
    public final int getPositionOrFallback() {
        int position = getAdapterPosition();
        // Example: an adapter position of -1 with fallback 5 returns 5; with no fallback set, the
        // result stays -1.
        if (position == -1) {
            position = mFallBackPosition;
        }
        return position;
    }

    /**
     * Sets the position returned when the adapter position is not available.
     *
     * @param adapterPosition the fallback position
     */
    public final void setFallbackPosition(int adapterPosition) {
        mFallBackPosition = adapterPosition;
    }

}
