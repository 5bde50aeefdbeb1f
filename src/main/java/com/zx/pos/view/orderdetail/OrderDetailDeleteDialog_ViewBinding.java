/*
 * Binds the delete dialog's list, text box and label, and routes clicks on the cancel and affirm
 * views to its cancel and affirm methods. Both click handlers are DebouncingOnClickListener, so a
 * quick repeat tap does not run the method twice.
 */
package com.zx.pos.view.orderdetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class OrderDetailDeleteDialog_ViewBinding implements Unbinder {
  private OrderDetailDeleteDialog target;

  /**
   * Kept so that unbind can detach the click listeners; the fields above are only nulled.
   */
  private View cancelView;

  private View affirmView;

  public OrderDetailDeleteDialog_ViewBinding(final OrderDetailDeleteDialog target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'mEditText'", EditText.class);
    target.mReason = Utils.findRequiredViewAsType(source, R.id.textView15, "field 'mReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.affirm, "method 'affirm'");
    affirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.affirm();
      }
    });
  }

  @Override public void unbind() {
    OrderDetailDeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.mEditText = null;
    target.mReason = null;

    // Removing the listeners stops a late click from calling cancel or affirm on a dialog whose
    // views are already released.
    cancelView.setOnClickListener(null);
    cancelView = null;
    affirmView.setOnClickListener(null);
    affirmView = null;
  }
}
