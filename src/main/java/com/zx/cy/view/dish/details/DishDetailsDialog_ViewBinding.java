/*
 * Connects a DishDetailsDialog's view fields to views looked up by id under a source view, and
 * sends clicks on five of those views to dialog methods through ButterKnife's
 * DebouncingOnClickListener. The constructor does every lookup and attaches every listener in one
 * pass. unbind undoes this by nulling the dialog's fields and detaching the listeners from the
 * views this binding kept. unbind works once; after that the cleared target makes a second call
 * throw IllegalStateException.
 */
package com.zx.cy.view.dish.details;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DishDetailsDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; unbind sets it to null, and that null is the "already cleared" marker
   * checked on the next call.
   */
  private DishDetailsDialog target;

  /**
   * Views that carry click listeners, kept here so unbind can detach them. btn_confirm and back
   * have no dialog field, so these fields are the only references to them.
   */
  private View remarkButtonView;
  private View freeCheckBoxView;
  private View freeReasonView;
  private View confirmButtonView;
  private View backButtonView;

  public DishDetailsDialog_ViewBinding(DishDetailsDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type.
    // The quoted text names the field in that error.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTasteContent = Utils.findRequiredView(source, R.id.dish_taste, "field 'mTasteContent'");
    target.mSizeContent = Utils.findRequiredView(source, R.id.dish_size, "field 'mSizeContent'");
    target.mSetMaterialsContent = Utils.findRequiredView(source, R.id.dish_material, "field 'mSetMaterialsContent'");
    target.mSetExtraMaterialsContent = Utils.findRequiredView(source, R.id.dish_extra_material, "field 'mSetExtraMaterialsContent'");
    target.mComboMaterialsContent = Utils.findRequiredView(source, R.id.dish_combo_material, "field 'mComboMaterialsContent'");
    target.mDishTaste = Utils.findRequiredViewAsType(source, R.id.content_taste, "field 'mDishTaste'", RecyclerView.class);
    target.mDishSize = Utils.findRequiredViewAsType(source, R.id.content_size, "field 'mDishSize'", RecyclerView.class);
    target.mDishSetMaterials = Utils.findRequiredViewAsType(source, R.id.content_set_material, "field 'mDishSetMaterials'", RecyclerView.class);
    target.mDishSetExtraMaterials = Utils.findRequiredViewAsType(source, R.id.content_set_extra_material, "field 'mDishSetExtraMaterials'", RecyclerView.class);
    target.mDishComboMaterials = Utils.findRequiredViewAsType(source, R.id.content_combo_material, "field 'mDishComboMaterials'", RecyclerView.class);
    target.mDetailsDivider = Utils.findRequiredView(source, R.id.details_divider, "field 'mDetailsDivider'");
    target.mLabelWeight = Utils.findRequiredViewAsType(source, R.id.label_weight, "field 'mLabelWeight'", TextView.class);
    target.mLabelCount = Utils.findRequiredViewAsType(source, R.id.label_count, "field 'mLabelCount'", TextView.class);
    target.mWeight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'mWeight'", EditText.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'mCount'", EditText.class);
    target.mWeightCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_weight_set, "field 'mWeightCheckBox'", CheckBox.class);
    target.mWeightDivider = Utils.findRequiredView(source, R.id.weight_divider, "field 'mWeightDivider'");
    target.mRemarkLabel = Utils.findRequiredViewAsType(source, R.id.label_remark, "field 'mRemarkLabel'", TextView.class);
    target.mRemarkEditor = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemarkEditor'", EditText.class);
    // One lookup serves both a field and a click method, so the error text names both.
    View view = Utils.findRequiredView(source, R.id.btn_remark, "field 'mRemarkButton' and method 'openRemarkSelection'");
    // castView checks that the view already found is a Button before assigning it, instead of
    // looking it up again.
    target.mRemarkButton = Utils.castView(view, R.id.btn_remark, "field 'mRemarkButton'", Button.class);
    remarkButtonView = view;
    // The listener captures target, so the view keeps the dialog reachable until unbind removes
    // it. The debouncing base class ignores a further click until the main thread has handled the
    // previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openRemarkSelection();
      }
    });
    target.mRemarkDivider = Utils.findRequiredView(source, R.id.remark_divider, "field 'mRemarkDivider'");
    target.mLabelMaterial = Utils.findRequiredViewAsType(source, R.id.label_material, "field 'mLabelMaterial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_free, "field 'mFreeCheckBox' and method 'onFree'");
    target.mFreeCheckBox = Utils.castView(view, R.id.cb_free, "field 'mFreeCheckBox'", CheckBox.class);
    freeCheckBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.free_reason, "field 'mFreeReason' and method 'onSelectFreeReason'");
    target.mFreeReason = Utils.castView(view, R.id.free_reason, "field 'mFreeReason'", TextView.class);
    freeReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectFreeReason();
      }
    });
    target.mScrollWrapper = Utils.findRequiredViewAsType(source, R.id.scroll_wrapper, "field 'mScrollWrapper'", LinearLayout.class);
    // This view gets only a click handler and has no field on the dialog, so the description names
    // the method alone.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirmClick'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClose'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the dialog's fields are nulled.
    DishDetailsDialog target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTasteContent = null;
    target.mSizeContent = null;
    target.mSetMaterialsContent = null;
    target.mSetExtraMaterialsContent = null;
    target.mComboMaterialsContent = null;
    target.mDishTaste = null;
    target.mDishSize = null;
    target.mDishSetMaterials = null;
    target.mDishSetExtraMaterials = null;
    target.mDishComboMaterials = null;
    target.mDetailsDivider = null;
    target.mLabelWeight = null;
    target.mLabelCount = null;
    target.mWeight = null;
    target.mCount = null;
    target.mWeightCheckBox = null;
    target.mWeightDivider = null;
    target.mRemarkLabel = null;
    target.mRemarkEditor = null;
    target.mRemarkButton = null;
    target.mRemarkDivider = null;
    target.mLabelMaterial = null;
    target.mFreeCheckBox = null;
    target.mFreeReason = null;
    target.mScrollWrapper = null;

    // Removing each listener drops the captured dialog reference from the views; the view fields
    // are then cleared as well.
    remarkButtonView.setOnClickListener(null);
    remarkButtonView = null;
    freeCheckBoxView.setOnClickListener(null);
    freeCheckBoxView = null;
    freeReasonView.setOnClickListener(null);
    freeReasonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
