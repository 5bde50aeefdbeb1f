/*
 * Fills FreeActivity's view fields from the inflated layout and clears them again on unbind. Every
 * lookup is required, so a layout missing one of these ids fails here with an exception that names
 * the field instead of leaving it null.
 */
package com.zx.cy.view.free;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class FreeActivity_ViewBinding implements Unbinder {
  private FreeActivity target;

  public FreeActivity_ViewBinding(FreeActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_item_list, "field 'mRecyclerView'", RecyclerView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_gift, "field 'confirmButton'", Button.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.selectButton = Utils.findRequiredViewAsType(source, R.id.option, "field 'selectButton'", TextView.class);
  }

  @Override public void unbind() {
    FreeActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.confirmButton = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.selectButton = null;
  }
}
