/*
 * Looks up the seven views of one order row and stores them in the holder's fields; unbind sets
 * them back to null. Each lookup throws, with the quoted field description, if the id is missing
 * or the view is not the expected type. No click listeners are set here;
 * TakeOutSubclassItem.bindViewHolder attaches them on every bind.
 */
package com.zx.cy.view.takeout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutSubclassItem$Viewholder_ViewBinding implements Unbinder {
  private TakeOutSubclassItem.Viewholder target;

  public TakeOutSubclassItem$Viewholder_ViewBinding(TakeOutSubclassItem.Viewholder target,
      View source) {
    this.target = target;

    // The nested list of food lines for the order.
    target.recyle = Utils.findRequiredViewAsType(source, R.id.recyle, "field 'recyle'", RecyclerView.class);
    target.onfirmOrder = Utils.findRequiredViewAsType(source, R.id.onfirm_order, "field 'onfirmOrder'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.printerOrder = Utils.findRequiredViewAsType(source, R.id.printer_order, "field 'printerOrder'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.mDeliveryCost = Utils.findRequiredViewAsType(source, R.id.take_out_delivery_cost, "field 'mDeliveryCost'", TextView.class);
    target.mTotalAmount = Utils.findRequiredViewAsType(source, R.id.total_amount, "field 'mTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutSubclassItem.Viewholder target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyle = null;
    target.onfirmOrder = null;
    target.cancelOrder = null;
    target.printerOrder = null;
    target.price = null;
    target.mDeliveryCost = null;
    target.mTotalAmount = null;
  }
}
