/*
 * Binds the three views of MsgChildListActivity: the constructor looks each one up by id in the
 * given root view, and unbind() clears them again, after which this binding cannot be used.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stay.pull.lib.PullToRefreshListView;
import com.zx.menu.R;

public class MsgChildListActivity_ViewBinding implements Unbinder {
  private MsgChildListActivity target;

  public MsgChildListActivity_ViewBinding(MsgChildListActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails and names the quoted field when the id is missing or the
    // view has another type.
    target.lv_msg_list = Utils.findRequiredViewAsType(source, R.id.lv_msg_list, "field 'lv_msg_list'", PullToRefreshListView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgChildListActivity target = this.target;
    // A second unbind() throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_msg_list = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
  }
}
