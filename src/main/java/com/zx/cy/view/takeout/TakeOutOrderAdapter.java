/*
 * A FlexibleAdapter of IFlexible items that only passes its item list and listeners object on to
 * the library constructor.
 */
package com.zx.cy.view.takeout;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class TakeOutOrderAdapter extends FlexibleAdapter<eu.davidea.flexibleadapter.items.IFlexible> {

    public TakeOutOrderAdapter(List<eu.davidea.flexibleadapter.items.IFlexible> items, Object listeners) {
        super(items, listeners);
    }
}
