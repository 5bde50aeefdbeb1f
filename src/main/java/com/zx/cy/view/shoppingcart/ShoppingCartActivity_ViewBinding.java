/*
 * Looks up the toolbar, its title text and the sliding panel by id and stores them into the
 * activity's fields, then clears them on unbind. A missing view, or one of the wrong type, throws
 * while binding and names the field. unbind works once; a second call throws because target is
 * already null.
 */
package com.zx.cy.view.shoppingcart;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zx.menu.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.mSlidingUpPanel = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingUpPanel'", SlidingUpPanelLayout.class);
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mSlidingUpPanel = null;
  }
}
