/*
 * Looks up the food name and checkbox inside one list row and assigns them to the holder, throwing
 * if either id is missing. unbind clears both and throws if it is called twice.
 */
package com.zx.cy.view.free;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class FreeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeAdapter.ViewHolder target;

  public FreeAdapter$ViewHolder_ViewBinding(FreeAdapter.ViewHolder target, View view) {
    this.target = target;

    target.foodName = Utils.findRequiredViewAsType(view, R.id.gift_food_name, "field 'foodName'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(view, R.id.gift_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override public void unbind() {
    FreeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodName = null;
    target.checkBox = null;
  }
}
