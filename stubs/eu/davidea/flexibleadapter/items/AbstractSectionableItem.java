// Stand-in for eu.davidea:flexible-adapter 5.x items.AbstractSectionableItem (support-library build of the app).
package eu.davidea.flexibleadapter.items;

import android.support.v7.widget.RecyclerView;

/** An item linked to the header of its section. */
public abstract class AbstractSectionableItem<VH extends RecyclerView.ViewHolder, H extends IHeader>
        extends AbstractFlexibleItem<VH> implements ISectionable<VH, H> {

    protected H header;

    public AbstractSectionableItem(H header) {
        this.header = header;
    }

    @Override
    public H getHeader() {
        return header;
    }

    @Override
    public void setHeader(H header) {
        this.header = header;
    }
}
