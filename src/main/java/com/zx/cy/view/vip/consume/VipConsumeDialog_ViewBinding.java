/*
 * Binds twelve TextView fields of VipConsumeDialog from its inflated view and attaches cancelClick
 * to the cancel view. unbind sets those fields to null and detaches the listener. Every id must
 * exist in the layout with the stated type, or construction throws IllegalStateException. The
 * target reference is cleared first in unbind, so a second call throws.
 */
package com.zx.cy.view.vip.consume;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipConsumeDialog_ViewBinding implements Unbinder {
  private VipConsumeDialog target;

  private View cancelView;

  public VipConsumeDialog_ViewBinding(final VipConsumeDialog target, View source) {
    this.target = target;

    View view;
    // The quoted description strings are used only in the exception message when a lookup fails.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.cardsNumber = Utils.findRequiredViewAsType(source, R.id.cards_number, "field 'cardsNumber'", TextView.class);
    target.orderAmounts = Utils.findRequiredViewAsType(source, R.id.order_amounts, "field 'orderAmounts'", TextView.class);
    target.amountReceivables = Utils.findRequiredViewAsType(source, R.id.amount_receivables, "field 'amountReceivables'", TextView.class);
    target.storedValueIsCollecteds = Utils.findRequiredViewAsType(source, R.id.stored_value_is_collecteds, "field 'storedValueIsCollecteds'", TextView.class);
    target.vipDiscounting = Utils.findRequiredViewAsType(source, R.id.vip_discounting, "field 'vipDiscounting'", TextView.class);
    target.otherPreferentials = Utils.findRequiredViewAsType(source, R.id.other_preferentials, "field 'otherPreferentials'", TextView.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
    target.modePayment = Utils.findRequiredViewAsType(source, R.id.mode_payment, "field 'modePayment'", TextView.class);
    target.checkOutTime = Utils.findRequiredViewAsType(source, R.id.check_out_time, "field 'checkOutTime'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumber'", TextView.class);
    // cancel is looked up as a plain View and not stored in the dialog; it is kept here only so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    this.cancelView = view;
    // Taps in quick succession are debounced before cancelClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipConsumeDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Once target is null, a repeat unbind fails at the check above.
    this.target = null;

    target.phoneNumber = null;
    target.cardsNumber = null;
    target.orderAmounts = null;
    target.amountReceivables = null;
    target.storedValueIsCollecteds = null;
    target.vipDiscounting = null;
    target.otherPreferentials = null;
    target.operator = null;
    target.modePayment = null;
    target.checkOutTime = null;
    target.orderNumber = null;
    target.serialNumber = null;

    // Detaching the listener drops the anonymous listener's reference to the dialog.
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
  }
}
