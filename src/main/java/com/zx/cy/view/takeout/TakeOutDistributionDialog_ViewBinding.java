/*
 * ButterKnife binder for TakeOutDistributionDialog. It binds affirm, cancel and recycler and
 * routes affirm and cancel clicks to affirmClick and cancelClick. It keeps both clickable views so
 * unbind can remove their listeners; a second unbind throws.
 */
package com.zx.cy.view.takeout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutDistributionDialog_ViewBinding implements Unbinder {
  private TakeOutDistributionDialog target;

  private View viewAffirm;

  private View viewCancel;

  public TakeOutDistributionDialog_ViewBinding(final TakeOutDistributionDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id; the text names the field and method in that error.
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
    // recycler has no click handler, so only the field is set.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TakeOutDistributionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.affirm = null;
    target.cancel = null;
    // A null recycler is what the dialog's list callback checks to skip a late response.
    target.recycler = null;

    viewAffirm.setOnClickListener(null);
    viewAffirm = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
