/*
 * Binds the dish row holder's name text and add icon by id, and clears both on unbind. A missing
 * view or wrong type fails at construction, and a repeated unbind throws.
 */
package com.zx.cy.view.dish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zx.menu.R;

public class DishesAdapter$DishesViewHolder_ViewBinding implements Unbinder {
  private DishesAdapter.DishesViewHolder target;

  public DishesAdapter$DishesViewHolder_ViewBinding(DishesAdapter.DishesViewHolder target,
      View source) {
    this.target = target;

    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'name'", TextView.class);
    target.add = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dish_add, "field 'add'", ImageView.class);
  }

  @Override
  public void unbind() {
    DishesAdapter.DishesViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.name = null;
    target.add = null;
  }
}
