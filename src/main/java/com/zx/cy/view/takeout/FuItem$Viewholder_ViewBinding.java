/*
 * Binds each TextView of FuItem.Viewholder by resource id from the row view, and releases them on
 * unbind. findRequiredViewAsType fails with a message naming the field when a view is missing or
 * has the wrong type. unbind nulls every field and may be called only once.
 */
package com.zx.cy.view.takeout;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class FuItem$Viewholder_ViewBinding implements Unbinder {
  private FuItem.Viewholder target;

  public FuItem$Viewholder_ViewBinding(FuItem.Viewholder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.takeOutFlag = Utils.findRequiredViewAsType(source, R.id.take_out_flag, "field 'takeOutFlag'", TextView.class);
    target.serialNumber = Utils.findRequiredViewAsType(source, R.id.serial_number, "field 'serialNumber'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.mReminder = Utils.findRequiredViewAsType(source, R.id.reminder, "field 'mReminder'", TextView.class);
    target.mlatencyTime = Utils.findRequiredViewAsType(source, R.id.latency_time, "field 'mlatencyTime'", TextView.class);
  }

  @Override
  public void unbind() {
    FuItem.Viewholder target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.phoneNumber = null;
    target.site = null;
    target.orderTime = null;
    target.takeOutFlag = null;
    target.serialNumber = null;
    target.status = null;
    target.orderNumber = null;
    target.mReminder = null;
    target.mlatencyTime = null;
  }
}
