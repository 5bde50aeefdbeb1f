/*
 * Connects VipPaymentDialog's layout to its fields and click handlers. The constructor looks up
 * the phone, code, send and confirm views, assigns them to the dialog's fields, and routes clicks
 * on send, confirm and cancel to onSend, onConfirmClick and onCancel. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once.
 */
package com.zx.cy.view.vip.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;
import com.zx.cy.view.ui.VerificationCodeSendingButton;

public class VipPaymentDialog_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses null to detect a second call.
   */
  private VipPaymentDialog target;

  /**
   * The view references are kept only so unbind can remove their click listeners.
   */
  private View sendView;

  private View confirmView;

  private View cancelView;

  public VipPaymentDialog_ViewBinding(VipPaymentDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view is not of the given type, and the
    // message names the field.
    target.mPhoneNumberText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'mPhoneNumberText'", EditText.class);
    target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'mVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'mSendButton' and method 'onSend'");
    target.mSendButton = Utils.castView(view, R.id.send, "field 'mSendButton'", VerificationCodeSendingButton.class);
    sendView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread runs its
    // re-enable post, so a double tap calls onSend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onConfirmClick'");
    target.mConfirm = Utils.castView(view, R.id.confirm, "field 'mConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    // Cancel is wired only to a method, so it is looked up without a cast and never stored on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    VipPaymentDialog target = this.target;
    // A second unbind throws instead of running again over cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneNumberText = null;
    target.mVerificationCode = null;
    target.mSendButton = null;
    target.mConfirm = null;

    // Removing the listeners stops the views from calling back into the dialog after unbinding.
    sendView.setOnClickListener(null);
    sendView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
