/*
 * Binds the three views the activity marks with @BindView: the constructor looks each one up by id
 * in source, failing if it is absent or of the wrong type, and unbind sets them to null again.
 */
package com.zx.cy.view.orderdetail.delete;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class OrderDetailDeleteActivity_ViewBinding implements Unbinder {
  private OrderDetailDeleteActivity target;

  public OrderDetailDeleteActivity_ViewBinding(OrderDetailDeleteActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.affirm = Utils.findRequiredViewAsType(source, R.id.affirm, "field 'affirm'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailDeleteActivity target = this.target;
    // A second unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.affirm = null;
  }
}
