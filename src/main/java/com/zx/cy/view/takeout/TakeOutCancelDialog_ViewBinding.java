/*
 * Binds the spinner and the two buttons of TakeOutCancelDialog and sends button clicks to
 * affirmClick and cancelClick through ButterKnife's DebouncingOnClickListener, which ignores
 * repeated clicks in quick succession. unbind clears the fields and removes both click listeners,
 * and a second call throws.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutCancelDialog_ViewBinding implements Unbinder {
  private TakeOutCancelDialog target;

  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  private View affirmView;
  private View cancelView;

  public TakeOutCancelDialog_ViewBinding(final TakeOutCancelDialog target, View source) {
    this.target = target;

    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.affirm, "field 'mAffirm' and method 'affirmClick'");
    target.mAffirm = Utils.castView(view, R.id.affirm, "field 'mAffirm'", TextView.class);
    affirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.affirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'cancelClick'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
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
    TakeOutCancelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpinner = null;
    target.mAffirm = null;
    target.mCancel = null;

    // Detaching the listeners stops later clicks from calling into the dialog after unbinding.
    affirmView.setOnClickListener(null);
    affirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
