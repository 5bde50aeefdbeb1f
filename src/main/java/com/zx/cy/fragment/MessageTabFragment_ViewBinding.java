/*
 * Connects MessageTabFragment to its layout. The constructor looks up the tab strip (msg_tabs) and
 * the pager (msg_pager) in the given root view and stores them in the fragment's fields. unbind()
 * clears those fields again, so it is meant to run once, after construction.
 */
package com.zx.cy.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class MessageTabFragment_ViewBinding implements Unbinder {
  private MessageTabFragment target;

  public MessageTabFragment_ViewBinding(MessageTabFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.msg_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.msg_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessageTabFragment target = this.target;
    // A second unbind() fails here, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
