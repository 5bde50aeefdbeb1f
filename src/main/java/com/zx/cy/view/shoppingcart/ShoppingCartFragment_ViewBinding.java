/*
 * Connects the cart fragment to its layout. It looks up each widget by id into the fragment's
 * fields, wires the order button, the tea text and both check boxes to their click methods, and
 * loads the two format strings from resources. The four clickable views are kept in their own
 * fields so unbind can remove their listeners. unbind nulls every field and may run only once.
 */
package com.zx.cy.view.shoppingcart;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  private View takeOrderView;
  private View teaView;
  private View holdView;
  private View urgentView;

  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // The view is found as a plain View first and then cast, so the same reference is stored in
    // the field and given the click listener.
    view = Utils.findRequiredView(source, R.id.cart_take_order_button, "field 'mTakeOrderButton' and method 'onTakeOrder'");
    target.mTakeOrderButton = Utils.castView(view, R.id.cart_take_order_button, "field 'mTakeOrderButton'", Button.class);
    takeOrderView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls onTakeOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeOrder();
      }
    });
    target.mCartItemCount = Utils.findRequiredViewAsType(source, R.id.cart_item_count, "field 'mCartItemCount'", TextView.class);
    target.mCartItemList = Utils.findRequiredViewAsType(source, R.id.cart_item_list, "field 'mCartItemList'", RecyclerView.class);
    target.mTableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'mTableName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tea, "field 'mTea' and method 'onTea'");
    target.mTea = Utils.castView(view, R.id.tea, "field 'mTea'", TextView.class);
    teaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTea();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_hold, "field 'mHoldCheckBox' and method 'onHoldSelected'");
    target.mHoldCheckBox = Utils.castView(view, R.id.cb_hold, "field 'mHoldCheckBox'", CheckBox.class);
    holdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHoldSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_urgent, "field 'mUrgentCheckBox' and method 'onUrgentSelected'");
    target.mUrgentCheckBox = Utils.castView(view, R.id.cb_urgent, "field 'mUrgentCheckBox'", CheckBox.class);
    urgentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUrgentSelected();
      }
    });
    target.mCartLogo = Utils.findRequiredViewAsType(source, R.id.cart_logo, "field 'mCartLogo'", ImageView.class);

    // The strings are read once, at bind time, from the resources of the layout's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mCheckoutLabel = res.getString(R.string.cart_label_checkout);
    target.mTeaUnit = res.getString(R.string.cart_tea);
  }

  @Override
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTakeOrderButton = null;
    target.mCartItemCount = null;
    target.mCartItemList = null;
    target.mTableName = null;
    target.mTea = null;
    target.mHoldCheckBox = null;
    target.mUrgentCheckBox = null;
    target.mCartLogo = null;

    // Removing the listeners drops their references to the fragment, and then the views are
    // released as well.
    takeOrderView.setOnClickListener(null);
    takeOrderView = null;
    teaView.setOnClickListener(null);
    teaView = null;
    holdView.setOnClickListener(null);
    holdView = null;
    urgentView.setOnClickListener(null);
    urgentView = null;
  }
}
