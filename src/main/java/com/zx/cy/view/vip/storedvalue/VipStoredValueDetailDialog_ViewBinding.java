/*
 * Connects VipStoredValueDetailDialog's layout to its eleven text fields and its cancel button.
 * The constructor looks up each view by id and assigns it, and a click on the cancel view calls
 * cancelClick. unbind may run only once: it nulls every field and removes the cancel listener, so
 * the views stop calling back into the dialog.
 */
package com.zx.cy.view.vip.storedvalue;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipStoredValueDetailDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there to reject a second call.
   */
  private VipStoredValueDetailDialog target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View cancelView;

  public VipStoredValueDetailDialog_ViewBinding(VipStoredValueDetailDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a TextView, and
    // the message names the field.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.cardsNumber = Utils.findRequiredViewAsType(source, R.id.cards_number, "field 'cardsNumber'", TextView.class);
    target.rechargeAmount = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'rechargeAmount'", TextView.class);
    target.actualValue = Utils.findRequiredViewAsType(source, R.id.actual_value, "field 'actualValue'", TextView.class);
    target.modePayment = Utils.findRequiredViewAsType(source, R.id.mode_payment, "field 'modePayment'", TextView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
    target.tradeType = Utils.findRequiredViewAsType(source, R.id.trade_type, "field 'tradeType'", TextView.class);
    target.topUpChannels = Utils.findRequiredViewAsType(source, R.id.top_up_channels, "field 'topUpChannels'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.prepaidPhoneTime = Utils.findRequiredViewAsType(source, R.id.prepaid_phone_time, "field 'prepaidPhoneTime'", TextView.class);
    target.givePresent = Utils.findRequiredViewAsType(source, R.id.give_present, "field 'givePresent'", TextView.class);
    // Cancel is bound only to a method, so it is looked up without a type cast and has no field on
    // the dialog.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    cancelView = view;
    // The debouncing listener ignores further clicks until the main thread runs its re-enable
    // post, so a double tap calls cancelClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipStoredValueDetailDialog target = this.target;
    // Throws rather than clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumber = null;
    target.cardsNumber = null;
    target.rechargeAmount = null;
    target.actualValue = null;
    target.modePayment = null;
    target.operator = null;
    target.tradeType = null;
    target.topUpChannels = null;
    target.orderNumber = null;
    target.prepaidPhoneTime = null;
    target.givePresent = null;

    // Without the target, a click left after unbinding would have nothing valid to call, so the
    // listener is removed.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
