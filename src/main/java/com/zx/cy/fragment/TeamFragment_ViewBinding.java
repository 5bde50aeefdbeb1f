/*
 * ButterKnife binding that assigns the required sv_team scroll view from the inflated layout to
 * TeamFragment, failing if it is absent, and nulls it on unbind. Unbinding twice throws
 * IllegalStateException.
 */
package com.zx.cy.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stay.pull.lib.PullToRefreshScrollView;
import com.zx.menu.R;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    target.sv_team = Utils.findRequiredViewAsType(source, R.id.sv_team, "field 'sv_team'", PullToRefreshScrollView.class);
  }

  @Override
  public void unbind() {
    TeamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sv_team = null;
  }
}
