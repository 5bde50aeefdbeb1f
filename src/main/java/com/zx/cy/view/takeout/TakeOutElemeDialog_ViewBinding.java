/*
 * ButterKnife binder for TakeOutElemeDialog. It binds shopNumber, affirm and cancel and sends
 * affirm and cancel clicks to affirmClick and cancelClick. It keeps both clickable views so unbind
 * can remove their listeners; unbind throws if the binding was already cleared.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutElemeDialog_ViewBinding implements Unbinder {
  private TakeOutElemeDialog target;

  private View viewAffirm;

  private View viewCancel;

  public TakeOutElemeDialog_ViewBinding(final TakeOutElemeDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks shop_number; the text names the field in that error.
    target.shopNumber = Utils.findRequiredViewAsType(source, R.id.shop_number, "field 'shopNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.affirm, "field 'affirm' and method 'affirmClick'");
    target.affirm = Utils.castView(view, R.id.affirm, "field 'affirm'", TextView.class);
    viewAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.affirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'cancelClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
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
    TakeOutElemeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails at the check above.
    this.target = null;

    target.shopNumber = null;
    target.affirm = null;
    target.cancel = null;

    viewAffirm.setOnClickListener(null);
    viewAffirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
