/*
 * For ButterKnife, fills DiscountActivity's toolbar, title and list fields by looking each view up
 * by id in the given root and casting it to its field type. A missing required view makes the
 * lookup throw. unbind nulls all three fields again.
 */
package com.zx.cy.view.pay.discount;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  public DiscountActivity_ViewBinding(DiscountActivity activity, View view) {
    this.target = activity;
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.discount_recycle = Utils.findRequiredViewAsType(view, R.id.discount_recycle, "field 'discount_recycle'", RecyclerView.class);
    activity.mToolbarTitle = Utils.findRequiredViewAsType(view, R.id.title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DiscountActivity activity = target;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is nulled before the fields, so a second unbind call throws rather than repeating.
    target = null;

    activity.mToolbar = null;
    activity.discount_recycle = null;
    activity.mToolbarTitle = null;
  }
}
