/*
 * Receives FilterOption records once they have been loaded.
 */
package com.zx.cy.view.vip;

import com.zx.cy.data.filter.FilterOption;

import java.util.List;

public interface DataCallback {
    void onRecordsLoaded(List<FilterOption> data);
}
