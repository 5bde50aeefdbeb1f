/*
 * Connects DishCustomDialog's fields and click handlers to its layout. It looks up the title, five
 * text inputs, both printer lists and the printer container by id. It wires the back, confirm and
 * remark buttons to onClose, onConfirmClick and openRemarkSelection, and reads the two hint
 * strings. unbind nulls the view fields and removes the click listeners.
 */
package com.zx.cy.view.dish.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DishCustomDialog_ViewBinding implements Unbinder {
  private DishCustomDialog target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewConfirm;

  private View viewRemark;

  public DishCustomDialog_ViewBinding(final DishCustomDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.dish_name, "field 'mName'", EditText.class);
    target.mTaste = Utils.findRequiredViewAsType(source, R.id.dish_taste, "field 'mTaste'", EditText.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.dish_price, "field 'mPrice'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.dish_count, "field 'mCount'", EditText.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", EditText.class);
    target.mMainPrinterList = Utils.findRequiredViewAsType(source, R.id.main_printer_list, "field 'mMainPrinterList'", ListView.class);
    target.mSubPrinterList = Utils.findRequiredViewAsType(source, R.id.sub_printer_list, "field 'mSubPrinterList'", ListView.class);
    target.mPrinterContent = Utils.findRequiredView(source, R.id.printer_container, "field 'mPrinterContent'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onClose'");
    viewBack = view;
    // DebouncingOnClickListener ignores further clicks on such listeners until the current click
    // has been handled and the main thread re-enables them, so a quick double tap runs the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_remark, "method 'openRemarkSelection'");
    viewRemark = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRemarkSelection();
      }
    });

    // Hint strings come from the source view's resources; both are format strings that take a
    // field label, as showHint and onConfirmClick use them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mEmptyHint = res.getString(R.string.hint_please_enter);
    target.mZeroHint = res.getString(R.string.hint_zero_enter);
  }

  @Override
  public void unbind() {
    DishCustomDialog target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mName = null;
    target.mTaste = null;
    target.mPrice = null;
    target.mCount = null;
    target.mRemark = null;
    target.mMainPrinterList = null;
    target.mSubPrinterList = null;
    target.mPrinterContent = null;

    // Removing the listeners stops the buttons from holding on to the dialog after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewRemark.setOnClickListener(null);
    viewRemark = null;
  }
}
