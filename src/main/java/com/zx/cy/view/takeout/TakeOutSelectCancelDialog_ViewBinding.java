/*
 * Binds the cancellation dialog's reason and time text views and wires the agree and refuse
 * buttons to consentClick and cancelClick. Missing ids or wrong view types throw with the quoted
 * description. unbind clears all of it.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutSelectCancelDialog_ViewBinding implements Unbinder {
  private TakeOutSelectCancelDialog target;

  private View consentView;

  private View cancelView;

  public TakeOutSelectCancelDialog_ViewBinding(final TakeOutSelectCancelDialog target,
      View source) {
    this.target = target;

    View view;
    target.mRetreatReason = Utils.findRequiredViewAsType(source, R.id.retreat_reason, "field 'mRetreatReason'", TextView.class);
    target.mRetreatTime = Utils.findRequiredViewAsType(source, R.id.retreat_time, "field 'mRetreatTime'", TextView.class);
    // The two buttons have no fields on the target. They are looked up only to attach listeners,
    // and are kept here so unbind can remove those listeners.
    view = Utils.findRequiredView(source, R.id.consent, "method 'consentClick'");
    consentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.consentClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    TakeOutSelectCancelDialog target = this.target;
    // Rejects a second unbind with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRetreatReason = null;
    target.mRetreatTime = null;

    // Detaching the listeners lets the fragment be released once its view is destroyed.
    consentView.setOnClickListener(null);
    consentView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
