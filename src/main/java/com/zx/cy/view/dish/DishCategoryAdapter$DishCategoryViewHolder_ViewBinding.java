/*
 * Binds the category holder's name field to R.id.category_name and clears it again. The
 * constructor fails if that view is missing or is not a TextView.
 */
package com.zx.cy.view.dish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zx.menu.R;

public class DishCategoryAdapter$DishCategoryViewHolder_ViewBinding implements Unbinder {
  private DishCategoryAdapter.DishCategoryViewHolder target;

  public DishCategoryAdapter$DishCategoryViewHolder_ViewBinding(
      DishCategoryAdapter.DishCategoryViewHolder target, View source) {
    this.target = target;

    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    DishCategoryAdapter.DishCategoryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any repeated unbind hit the check above and throw.
    this.target = null;

    target.name = null;
  }
}
