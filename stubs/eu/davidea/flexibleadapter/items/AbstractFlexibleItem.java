// Stand-in for eu.davidea:flexible-adapter 5.x items.AbstractFlexibleItem (support-library build of the app).
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/** Base item with the enabled/hidden/selectable flags; the view type is the layout. */
public abstract class AbstractFlexibleItem<VH extends RecyclerView.ViewHolder> implements IFlexible<VH> {

    protected boolean mEnabled = true;
    protected boolean mHidden = false;
    protected boolean mSelectable = true;

    // Items are found again in the adapter by equals.
    @Override
    public abstract boolean equals(Object o);

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    @Override
    public boolean isHidden() {
        return mHidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    @Override
    public boolean isSelectable() {
        return mSelectable;
    }

    @Override
    public void setSelectable(boolean selectable) {
        mSelectable = selectable;
    }

    // This stand-in has no drag or swipe, so these flags change nothing.
    public void setDraggable(boolean draggable) {
    }

    public void setSwipeable(boolean swipeable) {
    }

    @Override
    public int getItemViewType() {
        return getLayoutRes();
    }
}
