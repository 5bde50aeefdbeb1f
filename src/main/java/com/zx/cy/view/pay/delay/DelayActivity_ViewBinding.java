/*
 * For ButterKnife, fills DelayActivity's toolbar and title fields by looking each view up by id in
 * the given root and casting it, and nulls both fields again in unbind.
 */
package com.zx.cy.view.pay.delay;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DelayActivity_ViewBinding implements Unbinder {
  private DelayActivity target;

  public DelayActivity_ViewBinding(DelayActivity activity, View view) {
    this.target = activity;
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mToolbarTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DelayActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first, so a second unbind call throws instead of running again.
    target = null;

    activity.mToolbar = null;
    activity.mToolbarTitle = null;
  }
}
