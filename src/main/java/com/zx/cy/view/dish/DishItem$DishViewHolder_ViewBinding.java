/*
 * Binds the dish holder's name, add icon and count badge fields to their views by id, and nulls
 * all three again on unbind. The constructor fails if any view is missing or has the wrong type.
 */
package com.zx.cy.view.dish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zx.menu.R;

public class DishItem$DishViewHolder_ViewBinding implements Unbinder {
  private DishItem.DishViewHolder target;

  public DishItem$DishViewHolder_ViewBinding(DishItem.DishViewHolder target, View source) {
    this.target = target;

    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'name'", TextView.class);
    target.add = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dish_add, "field 'add'", ImageView.class);
    target.addedCount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.added_count, "field 'addedCount'", TextView.class);
  }

  @Override
  public void unbind() {
    DishItem.DishViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind throw instead of running silently.
    this.target = null;

    target.name = null;
    target.add = null;
    target.addedCount = null;
  }
}
