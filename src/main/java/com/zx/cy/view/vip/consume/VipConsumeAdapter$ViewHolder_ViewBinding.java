/*
 * Fills the five TextView fields of a VipConsumeAdapter row holder from the row view, and clears
 * them again on unbind. Construction needs every id to be present as a TextView. unbind works once
 * and throws IllegalStateException on a repeat call.
 */
package com.zx.cy.view.vip.consume;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipConsumeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipConsumeAdapter.ViewHolder target;

  public VipConsumeAdapter$ViewHolder_ViewBinding(VipConsumeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, so the row layout
    // must contain all five.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.card_number, "field 'cardNumber'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.order_amount, "field 'orderAmount'", TextView.class);
    target.amountReceivable = Utils.findRequiredViewAsType(source, R.id.amount_receivable, "field 'amountReceivable'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
  }

  @Override
  public void unbind() {
    VipConsumeAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields makes a second unbind throw instead of doing the work
    // again.
    this.target = null;

    target.phoneNumber = null;
    target.cardNumber = null;
    target.orderAmount = null;
    target.amountReceivable = null;
    target.details = null;
  }
}
