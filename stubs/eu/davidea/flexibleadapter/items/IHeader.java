// Stand-in for eu.davidea:flexible-adapter 5.x items.IHeader (support-library build of the app).
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.FlexibleViewHolder;

/** Marks an item as a section header. */
public interface IHeader<VH extends FlexibleViewHolder> extends IFlexible<VH> {
}
