/*
 * ButterKnife binder for TakeOutDistributionListDialog. It binds the oneself, meituan and
 * crowdsourcing text views and routes their clicks, plus the get_back click, to the dialog's
 * handlers. It stores all four clickable views so unbind can strip their listeners; unbind may run
 * only once and a second call throws.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutDistributionListDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings were already released.
   */
  private TakeOutDistributionListDialog target;

  private View viewOneself;

  private View viewMeituan;

  private View viewCrowdsourcing;

  private View viewGetBack;

  public TakeOutDistributionListDialog_ViewBinding(final TakeOutDistributionListDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the text describes the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.oneself, "field 'oneself' and method 'oneselfClick'");
    target.oneself = Utils.castView(view, R.id.oneself, "field 'oneself'", TextView.class);
    viewOneself = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oneselfClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.meituan, "field 'meituan' and method 'meituanClick'");
    target.meituan = Utils.castView(view, R.id.meituan, "field 'meituan'", TextView.class);
    viewMeituan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meituanClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.crowdsourcing, "field 'crowdsourcing' and method 'crowdsourcingClick'");
    target.crowdsourcing = Utils.castView(view, R.id.crowdsourcing, "field 'crowdsourcing'", TextView.class);
    viewCrowdsourcing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.crowdsourcingClick();
      }
    });
    // get_back has only a click method, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.get_back, "method 'getBack'");
    viewGetBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getBack();
      }
    });
  }

  @Override
  public void unbind() {
    TakeOutDistributionListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails at the check above.
    this.target = null;

    target.oneself = null;
    target.meituan = null;
    target.crowdsourcing = null;

    // Removing the listeners stops the views from referring back to the dialog.
    viewOneself.setOnClickListener(null);
    viewOneself = null;
    viewMeituan.setOnClickListener(null);
    viewMeituan = null;
    viewCrowdsourcing.setOnClickListener(null);
    viewCrowdsourcing = null;
    viewGetBack.setOnClickListener(null);
    viewGetBack = null;
  }
}
