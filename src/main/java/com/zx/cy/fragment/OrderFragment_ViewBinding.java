/*
 * Finds the order list view in the inflated layout and stores it in OrderFragment.listView; unbind
 * clears it, and a second unbind throws.
 */
package com.zx.cy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stay.pull.lib.PullToRefreshListView;
import com.zx.menu.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or not a PullToRefreshListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_order_list, "field 'listView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
