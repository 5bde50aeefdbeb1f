/*
 * ButterKnife binding for TableFragment. The constructor looks up the grid and floating button in
 * the inflated view and assigns them to the fragment, failing if either is missing or of another
 * type, and unbind nulls them again. Because the first unbind clears the target, a second one
 * throws.
 */
package com.zx.cy.fragment;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.menu.R;

public class TableFragment_ViewBinding implements Unbinder {
  private TableFragment target;

  public TableFragment_ViewBinding(TableFragment target, View source) {
    this.target = target;

    target.pull_grid_table = Utils.findRequiredViewAsType(source, R.id.pull_grid_table, "field 'pull_grid_table'", PullToRefreshGridView.class);
    target.mFab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_grid_table = null;
    target.mFab = null;
  }
}
