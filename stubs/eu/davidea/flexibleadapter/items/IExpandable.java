// Stand-in for eu.davidea:flexible-adapter 5.x items.IExpandable (support-library build of the app).
package eu.davidea.flexibleadapter.items;

import eu.davidea.viewholders.ExpandableViewHolder;

import java.util.List;

/** An item whose sub items are shown below it while it is expanded. */
public interface IExpandable<VH extends ExpandableViewHolder, S extends IFlexible> extends IFlexible<VH> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<S> getSubItems();
}
