// Stand-in for eu.davidea:flexible-adapter 5.x items.AbstractHeaderItem (support-library build of the app).
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

/** A section header: hidden until the adapter shows headers, never selectable. */
public abstract class AbstractHeaderItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH>
        implements IHeader<VH> {

    public AbstractHeaderItem() {
        setHidden(true);
        setSelectable(false);
    }
}
