/*
 * Binds VipActivity's toolbar, title and three tab views from a source view, and sends clicks on
 * the tabs to the activity's tab handlers. unbind undoes all of it. The three tab views are kept
 * in fields only so that unbind can detach their listeners. unbind may run once; a second call
 * throws IllegalStateException.
 */
package com.zx.cy.view.vip;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  private View managementTabView;
  private View storedValueTabView;
  private View consumingTabView;

  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, quoting the description string, if the id is missing or the
    // view has the wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    // One lookup serves both the field and the click handler, and castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onVipManagementTabClick'");
    target.vip = Utils.castView(view, R.id.vip, "field 'vip'", TextView.class);
    this.managementTabView = view;
    // Debounced clicks: a quick double tap on a tab reaches the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipManagementTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_stored_value, "field 'storedValue' and method 'onVipStoredValueTabClick'");
    target.storedValue = Utils.castView(view, R.id.vip_stored_value, "field 'storedValue'", TextView.class);
    this.storedValueTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipStoredValueTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_expense_detail, "field 'expenseDetail' and method 'onVipConsumingTabClick'");
    target.expenseDetail = Utils.castView(view, R.id.vip_expense_detail, "field 'expenseDetail'", TextView.class);
    this.consumingTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVipConsumingTabClick();
      }
    });
  }

  @Override
  public void unbind() {
    VipActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so any later unbind fails at the null check.
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.vip = null;
    target.storedValue = null;
    target.expenseDetail = null;

    // Removing the listeners stops the views from holding references to this binding and the
    // activity.
    this.managementTabView.setOnClickListener(null);
    this.managementTabView = null;
    this.storedValueTabView.setOnClickListener(null);
    this.storedValueTabView = null;
    this.consumingTabView.setOnClickListener(null);
    this.consumingTabView = null;
  }
}
