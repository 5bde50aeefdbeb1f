/*
 * Binds three text views of TakeOutchargebackDetailsDialog from an inflated view by id and
 * releases them again in unbind.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutchargebackDetailsDialog_ViewBinding implements Unbinder {
  private TakeOutchargebackDetailsDialog target;

  public TakeOutchargebackDetailsDialog_ViewBinding(TakeOutchargebackDetailsDialog target,
      View source) {
    this.target = target;

    target.retreatOperator = Utils.findRequiredViewAsType(source, R.id.retreat_operator, "field 'retreatOperator'", TextView.class);
    target.retreatReason = Utils.findRequiredViewAsType(source, R.id.retreat_reason, "field 'retreatReason'", TextView.class);
    target.retreatTime = Utils.findRequiredViewAsType(source, R.id.retreat_time, "field 'retreatTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TakeOutchargebackDetailsDialog target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to views that are being torn down.
    target.retreatOperator = null;
    target.retreatReason = null;
    target.retreatTime = null;
  }
}
