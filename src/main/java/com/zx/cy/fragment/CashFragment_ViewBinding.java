/*
 * Finds CashFragment's grid and floating button in the inflated layout when constructed, stores
 * them in its fields, and sets both back to null on unbind.
 */
package com.zx.cy.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.menu.R;

public class CashFragment_ViewBinding implements Unbinder {
  private CashFragment target;

  public CashFragment_ViewBinding(CashFragment target, View source) {
    this.target = target;

    // Throws if a required view is missing or of the wrong type.
    target.pull_grid_table = Utils.findRequiredViewAsType(source, R.id.pull_grid_table, "field 'pull_grid_table'", PullToRefreshGridView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CashFragment target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_grid_table = null;
    target.mFab = null;
  }
}
