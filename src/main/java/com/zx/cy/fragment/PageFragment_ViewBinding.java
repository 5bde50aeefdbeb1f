/*
 * Looks up the eleven shortcut labels of PageFragment in the inflated layout when constructed and
 * stores each in its field. unbind sets all eleven back to null and forgets the target. A second
 * unbind throws, because the target is cleared on the first.
 */
package com.zx.cy.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class PageFragment_ViewBinding implements Unbinder {
  private PageFragment target;

  public PageFragment_ViewBinding(PageFragment target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or not a TextView, naming the field in the
    // message, so a layout without one of these ids fails at binding time.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.ordering = Utils.findRequiredViewAsType(source, R.id.ordering, "field 'ordering'", TextView.class);
    target.queue = Utils.findRequiredViewAsType(source, R.id.queue, "field 'queue'", TextView.class);
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TextView.class);
    target.order = Utils.findRequiredViewAsType(source, R.id.order, "field 'order'", TextView.class);
    target.dish = Utils.findRequiredViewAsType(source, R.id.dish, "field 'dish'", TextView.class);
    target.takeaway = Utils.findRequiredViewAsType(source, R.id.takeaway, "field 'takeaway'", TextView.class);
    target.dishup = Utils.findRequiredViewAsType(source, R.id.dishup, "field 'dishup'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", TextView.class);
  }

  @Override
  public void unbind() {
    PageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.ordering = null;
    target.queue = null;
    target.cash = null;
    target.table = null;
    target.order = null;
    target.dish = null;
    target.takeaway = null;
    target.dishup = null;
    target.setting = null;
    target.vip = null;
  }
}
