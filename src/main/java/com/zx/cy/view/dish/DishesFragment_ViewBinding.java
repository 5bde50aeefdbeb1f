/*
 * Connects DishesFragment's four view fields to views in its inflated layout by id, and clears
 * them again. After unbind the fragment holds no stale views, and calling unbind a second time
 * throws.
 */
package com.zx.cy.view.dish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.zx.menu.R;

public class DishesFragment_ViewBinding implements Unbinder {
  private DishesFragment target;

  public DishesFragment_ViewBinding(DishesFragment target, View source) {
    this.target = target;

    target.mDishList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dishes_list, "field 'mDishList'", RecyclerView.class);
    target.mCategoryList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryList'", RecyclerView.class);
    target.mLoadingView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dishLoading, "field 'mLoadingView'", ProgressBar.class);
    // The holder is looked up as a plain View, so any view type in the layout is accepted for it.
    target.mDishHolder = butterknife.internal.Utils.findRequiredView(source, R.id.dish_holder, "field 'mDishHolder'");
  }

  @Override
  public void unbind() {
    DishesFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDishList = null;
    target.mCategoryList = null;
    target.mLoadingView = null;
    target.mDishHolder = null;
  }
}
