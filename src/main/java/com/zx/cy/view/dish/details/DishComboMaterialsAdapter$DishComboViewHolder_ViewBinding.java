/*
 * Binds a combo-material row's views to the DishComboViewHolder fields: three text widgets and a
 * button are looked up by id, and the price-unit string is read. unbind nulls the view fields so
 * the holder stops referencing them.
 */
package com.zx.cy.view.dish.details;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DishComboMaterialsAdapter$DishComboViewHolder_ViewBinding implements Unbinder {
  private DishComboMaterialsAdapter.DishComboViewHolder target;

  public DishComboMaterialsAdapter$DishComboViewHolder_ViewBinding(DishComboMaterialsAdapter.DishComboViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from the row layout or has another
    // widget type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", EditText.class);
    target.selection = Utils.findRequiredViewAsType(source, R.id.btn_remark, "field 'selection'", Button.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.material_price, "field 'price'", TextView.class);
    target.priceUnit = source.getContext().getResources().getString(R.string.price_unit);
  }

  @Override
  public void unbind() {
    DishComboMaterialsAdapter.DishComboViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.remark = null;
    target.selection = null;
    target.price = null;
  }
}
