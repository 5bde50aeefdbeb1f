/*
 * Binds the header holder's typeName field to R.id.dish_type_name and clears it again. Binding
 * fails if the view is absent, and a second unbind throws.
 */
package com.zx.cy.view.dish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zx.menu.R;

public class DishTypeHeaderItem$HeaderViewHolder_ViewBinding implements Unbinder {
  private DishTypeHeaderItem.HeaderViewHolder target;

  public DishTypeHeaderItem$HeaderViewHolder_ViewBinding(DishTypeHeaderItem.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.typeName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dish_type_name, "field 'typeName'", TextView.class);
  }

  @Override
  public void unbind() {
    DishTypeHeaderItem.HeaderViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.typeName = null;
  }
}
