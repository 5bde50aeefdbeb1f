/*
 * Looks up the food name, quantity and price text views of one food line and stores them in the
 * holder, throwing if an id is missing or the view has the wrong type. unbind nulls the fields and
 * throws if it is called twice.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutSubclassRecyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TakeOutSubclassRecyleAdapter.ViewHolder target;

  public TakeOutSubclassRecyleAdapter$ViewHolder_ViewBinding(TakeOutSubclassRecyleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.foodName = Utils.findRequiredViewAsType(source, R.id.food_name, "field 'foodName'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutSubclassRecyleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.foodName = null;
    target.quantity = null;
    target.price = null;
  }
}
