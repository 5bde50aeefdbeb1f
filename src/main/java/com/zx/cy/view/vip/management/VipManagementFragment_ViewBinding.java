/*
 * Connects VipManagementFragment to its inflated layout by ButterKnife's generated-binding
 * pattern: the constructor looks up each required view by id, casts it, and stores it in the
 * fragment's fields. It attaches debouncing click listeners for the new-member count label,
 * add-member, recharge and search-confirm. Those four clickable views are kept so that unbind can
 * remove their listeners. unbind clears the fragment's fields and throws if it is called again.
 */
package com.zx.cy.view.vip.management;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipManagementFragment_ViewBinding implements Unbinder {
  private VipManagementFragment target;

  /**
   * Held only so that unbind can detach the click listener of each clickable view.
   */
  private View newVipCountView;

  private View newVipButton;

  private View rechargeButton;

  private View searchConfirmButton;

  public VipManagementFragment_ViewBinding(VipManagementFragment target, View source) {
    this.target = target;

    target.mTotalStoredValue = Utils.findRequiredViewAsType(source, R.id.store_total_stored_value, "field 'mTotalStoredValue'", TextView.class);
    target.mTotalVipCount = Utils.findRequiredViewAsType(source, R.id.total_vip_count, "field 'mTotalVipCount'", TextView.class);
    View view;
    // The new-member count is both a displayed field and the click target that opens the range
    // menu, so it is found once and cast.
    view = Utils.findRequiredView(source, R.id.new_vip_count, "field 'mNewVipCount' and method 'selectDatePeople'");
    target.mNewVipCount = Utils.castView(view, R.id.new_vip_count, "field 'mNewVipCount'", TextView.class);
    newVipCountView = view;
    // Repeated quick taps are dropped by the debouncing listener, so one tap shows one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectDatePeople();
      }
    });
    target.mVipSearchView = Utils.findRequiredViewAsType(source, R.id.vip_search, "field 'mVipSearchView'", SearchView.class);
    target.mVipList = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mVipList'", RecyclerView.class);
    // The add-member, recharge and search-confirm buttons are bound only for clicks and are not
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.new_vip, "method 'onAddNewVip'");
    newVipButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddNewVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_recharge, "method 'onRecharge'");
    rechargeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_search_confirm, "method 'onSearchVip'");
    searchConfirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchVip();
      }
    });
  }

  @Override
  public void unbind() {
    VipManagementFragment target = this.target;
    // target is cleared first, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTotalStoredValue = null;
    target.mTotalVipCount = null;
    target.mNewVipCount = null;
    target.mVipSearchView = null;
    target.mVipList = null;

    // Each listener is removed before its view reference is dropped, so a click that comes later
    // cannot call into a fragment that is gone.
    newVipCountView.setOnClickListener(null);
    newVipCountView = null;
    newVipButton.setOnClickListener(null);
    newVipButton = null;
    rechargeButton.setOnClickListener(null);
    rechargeButton = null;
    searchConfirmButton.setOnClickListener(null);
    searchConfirmButton = null;
  }
}
