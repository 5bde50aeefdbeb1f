/*
 * Fills the nine view fields of a DishSetMaterialsAdapter row holder from one row view, and clears
 * them in unbind. No click listeners are set here, because the holder attaches its own. unbind
 * throws IllegalStateException if it is called a second time on the same binding.
 */
package com.zx.cy.view.dish.details;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DishSetMaterialsAdapter$DishMaterialViewHolder_ViewBinding implements Unbinder {
  private DishSetMaterialsAdapter.DishMaterialViewHolder target;

  public DishSetMaterialsAdapter$DishMaterialViewHolder_ViewBinding(
      DishSetMaterialsAdapter.DishMaterialViewHolder target, View source) {
    this.target = target;

    // Every lookup searches only under source, the row view. R.id.weight and R.id.count therefore
    // resolve to this row's views, even though the dialog uses the same ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.cb_material, "field 'name'", CheckBox.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.weightAdd = Utils.findRequiredViewAsType(source, R.id.weight_add, "field 'weightAdd'", ImageView.class);
    target.weightSub = Utils.findRequiredViewAsType(source, R.id.weight_sub, "field 'weightSub'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.countAdd = Utils.findRequiredViewAsType(source, R.id.count_add, "field 'countAdd'", ImageView.class);
    target.countSub = Utils.findRequiredViewAsType(source, R.id.count_sub, "field 'countSub'", ImageView.class);
    target.weightSet = Utils.findRequiredViewAsType(source, R.id.cb_weight_set, "field 'weightSet'", CheckBox.class);
  }

  @Override
  public void unbind() {
    DishSetMaterialsAdapter.DishMaterialViewHolder target = this.target;
    // Nulling target first makes any later unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.price = null;
    target.weight = null;
    target.weightAdd = null;
    target.weightSub = null;
    target.count = null;
    target.countAdd = null;
    target.countSub = null;
    target.weightSet = null;
  }
}
