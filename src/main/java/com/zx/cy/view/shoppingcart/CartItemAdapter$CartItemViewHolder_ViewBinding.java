/*
 * Looks up the five row widgets of a cart item by id and stores them into the holder's fields,
 * then clears them again on unbind. The constructor fills every field before it returns, so the
 * holder can use them right away. unbind may run only once.
 */
package com.zx.cy.view.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class CartItemAdapter$CartItemViewHolder_ViewBinding implements Unbinder {
  private CartItemAdapter.CartItemViewHolder target;

  public CartItemAdapter$CartItemViewHolder_ViewBinding(CartItemAdapter.CartItemViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, makes this throw at bind time with the field name
    // in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.dish_count, "field 'count'", TextView.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.dish_add, "field 'add'", ImageView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.dish_sub, "field 'sub'", ImageView.class);
    target.viewButton = Utils.findRequiredViewAsType(source, R.id.view_button, "field 'viewButton'", Button.class);
  }

  @Override
  public void unbind() {
    CartItemAdapter.CartItemViewHolder target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.add = null;
    target.sub = null;
    target.viewButton = null;
  }
}
