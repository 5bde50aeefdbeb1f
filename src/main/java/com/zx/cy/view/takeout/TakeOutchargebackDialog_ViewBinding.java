/*
 * Wires TakeOutchargebackDialog to its layout by looking up the two text views by id and routing
 * clicks on the consent and cancel views to consentClick and cancelClick. The clicked views are
 * kept so unbind can remove their listeners. unbind may run once; a second call throws.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutchargebackDialog_ViewBinding implements Unbinder {
  private TakeOutchargebackDialog target;

  private View consentView;

  private View cancelView;

  public TakeOutchargebackDialog_ViewBinding(TakeOutchargebackDialog target,
      View source) {
    this.target = target;

    View view;
    target.mRetreatReason = Utils.findRequiredViewAsType(source, R.id.retreat_reason, "field 'mRetreatReason'", TextView.class);
    target.mRetreatTime = Utils.findRequiredViewAsType(source, R.id.retreat_time, "field 'mRetreatTime'", TextView.class);
    // A missing view makes this lookup fail at bind time, and the string names the method in the
    // error message.
    view = Utils.findRequiredView(source, R.id.consent, "method 'consentClick'");
    consentView = view;
    // DebouncingOnClickListener drops repeat clicks in quick succession, so a double tap calls
    // consentClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    TakeOutchargebackDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetreatReason = null;
    target.mRetreatTime = null;

    // Removing the listeners cuts the link from the views back to the dialog's methods.
    consentView.setOnClickListener(null);
    consentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
