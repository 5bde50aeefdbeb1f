// Stand-in for eu.davidea:flexible-adapter 5.x viewholders.ContentViewHolder (support-library build of the app).
package eu.davidea.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/**
 * Holder that knows its position even while the adapter position is unknown. The sticky header is
 * drawn over the list by the adapter, so the content view is never wrapped.
 */
abstract class ContentViewHolder extends RecyclerView.ViewHolder {

    private int mBackupPosition = RecyclerView.NO_POSITION;

    ContentViewHolder(View view, FlexibleAdapter adapter, boolean stickyHeader) {
        super(view);
    }

    public final View getContentView() {
        return itemView;
    }

    /** The adapter position, or the position of the last bind when it is unknown. */
    public final int getFlexibleAdapterPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION ? mBackupPosition : position;
    }

    public final void setBackupPosition(int backupPosition) {
        mBackupPosition = backupPosition;
    }
}
