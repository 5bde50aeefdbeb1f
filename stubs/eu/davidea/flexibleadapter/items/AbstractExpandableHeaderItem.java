// Stand-in for eu.davidea:flexible-adapter 5.x items.AbstractExpandableHeaderItem (support-library build of the app).
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.ExpandableViewHolder;

/** A header that is also expandable: shown, expanded and not selectable from the start. */
public abstract class AbstractExpandableHeaderItem<VH extends ExpandableViewHolder, S extends ISectionable>
        extends AbstractExpandableItem<VH, S> implements IHeader<VH> {

    public AbstractExpandableHeaderItem() {
        setHidden(false);
        setExpanded(true);
        setSelectable(false);
    }
}
