/*
 * Finds lv_msg in the inflated view and assigns it to the fragment field, failing if the view is
 * missing or has the wrong type; unbind clears the field and throws on a second call.
 */
package com.zx.cy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stay.pull.lib.PullToRefreshListView;
import com.zx.menu.R;

public class BaseMsgFragment_ViewBinding implements Unbinder {
  private BaseMsgFragment target;

  public BaseMsgFragment_ViewBinding(BaseMsgFragment target, View source) {
    this.target = target;

    target.lv_msg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lv_msg'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    BaseMsgFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_msg = null;
  }
}
