// Stand-in for eu.davidea:flexible-adapter 5.x FlexibleAdapter (the served 5.1.0 is built on androidx; the app uses
// the android.support RecyclerView). Only the members the app calls: items, view types by layout, headers,
// expandable sub items, selection state, click listeners and a sticky header drawn over the list.
package eu.davidea.flexibleadapter;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import eu.davidea.flexibleadapter.items.IExpandable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FlexibleAdapter<T extends IFlexible> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /** @return true to toggle the selection of the clicked item */
        boolean onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    public OnItemClickListener mItemClickListener;
    public OnItemLongClickListener mItemLongClickListener;

    private final List<T> mItems = new ArrayList<>();
    // One item per view type, to create the holders of that type
    private final Map<Integer, T> mTypeInstances = new HashMap<>();
    private final Set<Integer> mSelectedPositions = new TreeSet<>();
    private RecyclerView mRecyclerView;
    private boolean headersShown;
    private boolean stickyHeaders;
    private StickyHeaderDecoration mStickyDecoration;

    public FlexibleAdapter(List<T> items) {
        this(items, null);
    }

    public FlexibleAdapter(List<T> items, Object listeners) {
        if (items != null) {
            mItems.addAll(prepareItems(items));
        }
        addListener(listeners);
    }

    /** Registers the listener interfaces the given object implements. */
    public FlexibleAdapter<T> addListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            mItemClickListener = (OnItemClickListener) listener;
        }
        if (listener instanceof OnItemLongClickListener) {
            mItemLongClickListener = (OnItemLongClickListener) listener;
        }
        return this;
    }

    /** Replaces all items: expanded items bring their sub items, shown headers come before their sections. */
    public void updateDataSet(List<T> items) {
        mItems.clear();
        mSelectedPositions.clear();
        if (items != null) {
            mItems.addAll(prepareItems(items));
        }
        if (mStickyDecoration != null) {
            mStickyDecoration.reset();
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private List<T> prepareItems(List<T> items) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (item instanceof ISectionable && headersShown) {
                IHeader header = ((ISectionable) item).getHeader();
                if (header != null && indexOfSame(result, header) < 0 && indexOfSame(items, header) < 0) {
                    header.setHidden(false);
                    result.add((T) header);
                }
            }
            if (item.isHidden()) {
                if (!(item instanceof IHeader && headersShown)) {
                    continue;
                }
                item.setHidden(false);
            }
            result.add(item);
            if (item instanceof IExpandable && ((IExpandable) item).isExpanded()
                    && ((IExpandable) item).getSubItems() != null) {
                result.addAll(((IExpandable) item).getSubItems());
            }
        }
        return result;
    }

    private static int indexOfSame(List<?> list, Object item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /** @return the item at the position, null when out of range */
    public T getItem(int position) {
        return position < 0 || position >= mItems.size() ? null : mItems.get(position);
    }

    /** @return the position of the item (the same instance first, else an equal one), -1 if absent */
    public int getGlobalPositionOf(IFlexible item) {
        if (item == null) {
            return -1;
        }
        int position = indexOfSame(mItems, item);
        return position >= 0 ? position : mItems.indexOf(item);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public boolean isEnabled(int position) {
        T item = getItem(position);
        return item != null && item.isEnabled();
    }

    /* Headers */

    public FlexibleAdapter<T> setDisplayHeadersAtStartUp(boolean displayHeaders) {
        // Only sets the flag: headers join the list at the next updateDataSet or constructor call.
        // The library shows them among the current items at once.
        headersShown = displayHeaders;
        return this;
    }

    public boolean areHeadersShown() {
        return headersShown;
    }

    public FlexibleAdapter<T> setStickyHeaders(boolean sticky) {
        stickyHeaders = sticky;
        if (mRecyclerView != null) {
            attachStickyDecoration();
        }
        return this;
    }

    public boolean areHeadersSticky() {
        return stickyHeaders;
    }

    /** @return the header of the item at the position: the item itself if it is a header, else its section's */
    public IHeader getSectionHeader(int position) {
        T item = getItem(position);
        if (item instanceof IHeader) {
            return (IHeader) item;
        }
        return item instanceof ISectionable ? ((ISectionable) item).getHeader() : null;
    }

    /** @return the position of the header stuck at the top of the list, -1 if there is none */
    public final int getStickyPosition() {
        if (!stickyHeaders || mRecyclerView == null || mRecyclerView.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        int first = lm instanceof LinearLayoutManager
                ? ((LinearLayoutManager) lm).findFirstVisibleItemPosition()
                : mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
        IHeader header = getSectionHeader(first);
        if (header == null || (header instanceof IExpandable && !((IExpandable) header).isExpanded())) {
            return RecyclerView.NO_POSITION;
        }
        return getGlobalPositionOf(header);
    }

    private void attachStickyDecoration() {
        if (stickyHeaders && mStickyDecoration == null) {
            mStickyDecoration = new StickyHeaderDecoration();
            mRecyclerView.addItemDecoration(mStickyDecoration);
        } else if (!stickyHeaders && mStickyDecoration != null) {
            mRecyclerView.removeItemDecoration(mStickyDecoration);
            mStickyDecoration = null;
        }
    }

    /* Expandable items */

    public boolean isExpanded(int position) {
        T item = getItem(position);
        return item instanceof IExpandable && ((IExpandable) item).isExpanded();
    }

    /** Shows the sub items of the expandable item at the position; @return how many were added */
    @SuppressWarnings("unchecked")
    public int expand(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || ((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        expandable.setExpanded(true);
        List<T> subItems = expandable.getSubItems() == null ? Collections.<T>emptyList() : expandable.getSubItems();
        mItems.addAll(position + 1, subItems);
        mSelectedPositions.clear();
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, subItems.size());
        return subItems.size();
    }

    /** Hides the sub items of the expandable item at the position; @return how many were removed */
    public int collapse(int position) {
        T item = getItem(position);
        if (!(item instanceof IExpandable) || !((IExpandable) item).isExpanded()) {
            return 0;
        }
        IExpandable expandable = (IExpandable) item;
        expandable.setExpanded(false);
        int count = 0;
        List<?> subItems = expandable.getSubItems();
        while (subItems != null && position + 1 < mItems.size() && indexOfSame(subItems, mItems.get(position + 1)) >= 0) {
            mItems.remove(position + 1);
            count++;
        }
        mSelectedPositions.clear();
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, count);
        return count;
    }

    /* Selection */

    public boolean isSelectable(int position) {
        T item = getItem(position);
        return item != null && item.isSelectable();
    }

    public boolean isSelected(int position) {
        return mSelectedPositions.contains(position);
    }

    /** Selects a selectable item; unless multi, the other selections are cleared. */
    public void selectItem(int position, boolean multi) {
        if (!isSelectable(position)) {
            return;
        }
        if (!multi) {
            clearSelection();
        }
        mSelectedPositions.add(position);
        notifyItemChanged(position);
    }

    /** Deselects a selected item, else selects it as {@link #selectItem(int, boolean)} does. */
    public void toggleSelection(int position, boolean multi) {
        if (mSelectedPositions.remove(position)) {
            notifyItemChanged(position);
        } else {
            selectItem(position, multi);
        }
    }

    public void clearSelection() {
        List<Integer> positions = new ArrayList<>(mSelectedPositions);
        mSelectedPositions.clear();
        for (int position : positions) {
            notifyItemChanged(position);
        }
    }

    public List<Integer> getSelectedPositions() {
        return new ArrayList<>(mSelectedPositions);
    }

    /* RecyclerView.Adapter */

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        int viewType = item.getItemViewType();
        if (!mTypeInstances.containsKey(viewType)) {
            mTypeInstances.put(viewType, item);
        }
        return viewType;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        T item = mTypeInstances.get(viewType);
        if (item == null) {
            throw new IllegalStateException("No item for view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        return item.createViewHolder(view, (FlexibleAdapter<IFlexible>) this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof FlexibleViewHolder) {
            ((FlexibleViewHolder) holder).setBackupPosition(position);
        }
        holder.itemView.setActivated(isSelected(position));
        getItem(position).bindViewHolder((FlexibleAdapter<IFlexible>) this, holder, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        attachStickyDecoration();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        if (mStickyDecoration != null) {
            recyclerView.removeItemDecoration(mStickyDecoration);
            mStickyDecoration = null;
        }
        mRecyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /** Draws the sticky header at the top of the list, pushed up by the next header. */
    private class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        private RecyclerView.ViewHolder mHeaderHolder;
        private int mHeaderPosition = RecyclerView.NO_POSITION;

        void reset() {
            mHeaderHolder = null;
            mHeaderPosition = RecyclerView.NO_POSITION;
        }

        /**
         * The header is painted onto the canvas as a picture, so it takes no clicks or touches. In
         * the library the sticky header is a real view laid over the list.
         */
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int position = getStickyPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (mHeaderHolder == null || mHeaderHolder.getItemViewType() != getItemViewType(position)) {
                mHeaderHolder = createViewHolder(parent, getItemViewType(position));
                mHeaderPosition = RecyclerView.NO_POSITION;
            }
            View header = mHeaderHolder.itemView;
            if (position != mHeaderPosition) {
                bindViewHolder(mHeaderHolder, position);
                mHeaderPosition = position;
                int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
                header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            }
            int offset = 0;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int childPosition = parent.getChildAdapterPosition(child);
                if (childPosition > position && getItem(childPosition) instanceof IHeader
                        && child.getTop() > 0 && child.getTop() < header.getHeight()) {
                    offset = Math.min(offset, child.getTop() - header.getHeight());
                }
            }
            canvas.save();
            canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
