/*
 * ButterKnife binder for TakeOutCrowdsourcingDialog. The constructor looks up the tip, tip_text,
 * giving_tips and cancel_crowdsourcing views and wires cancel_crowdsourcing, affirm and cancel to
 * the dialog's click methods. It keeps those three clickable views so unbind can detach their
 * listeners; unbind nulls every field it set and can run only once.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutCrowdsourcingDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  private TakeOutCrowdsourcingDialog target;

  private View viewCancelCrowdsourcing;

  private View viewAffirm;

  private View viewCancel;

  public TakeOutCrowdsourcingDialog_ViewBinding(final TakeOutCrowdsourcingDialog target,
      View source) {
    this.target = target;

    View view;
    // These lookups throw when the id is absent from the layout; the quoted text names the field
    // or method in that error.
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mTipText = Utils.findRequiredViewAsType(source, R.id.tip_text, "field 'mTipText'", TextView.class);
    target.mGivingTips = Utils.findRequiredViewAsType(source, R.id.giving_tips, "field 'mGivingTips'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_crowdsourcing, "field 'mCancelCrowdsourcing' and method 'cancelCrowdsourcingClick'");
    target.mCancelCrowdsourcing = Utils.castView(view, R.id.cancel_crowdsourcing, "field 'mCancelCrowdsourcing'", TextView.class);
    viewCancelCrowdsourcing = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling the dialog's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelCrowdsourcingClick();
      }
    });
    // affirm has no field in the dialog, only a click method, so only the view is kept here.
    view = Utils.findRequiredView(source, R.id.affirm, "method 'affirmClick'");
    viewAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.affirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    TakeOutCrowdsourcingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTip = null;
    target.mTipText = null;
    target.mGivingTips = null;
    target.mCancelCrowdsourcing = null;

    // Detaching the listeners stops the views from holding on to the dialog.
    viewCancelCrowdsourcing.setOnClickListener(null);
    viewCancelCrowdsourcing = null;
    viewAffirm.setOnClickListener(null);
    viewAffirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
