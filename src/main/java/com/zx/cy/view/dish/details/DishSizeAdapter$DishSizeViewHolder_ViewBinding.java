/*
 * Fills the single name TextView of a DishSizeAdapter row holder from its row view and nulls it in
 * unbind. unbind throws IllegalStateException if the binding was already cleared.
 */
package com.zx.cy.view.dish.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DishSizeAdapter$DishSizeViewHolder_ViewBinding implements Unbinder {
  private DishSizeAdapter.DishSizeViewHolder target;

  public DishSizeAdapter$DishSizeViewHolder_ViewBinding(DishSizeAdapter.DishSizeViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    DishSizeAdapter.DishSizeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
