/*
 * Binds the member consumption fragment's views and click handlers by id, and releases them again.
 * The constructor looks up each view, stores it in the fragment's fields and attaches click
 * listeners that call the fragment's methods. unbind clears those fields and listeners, and may
 * run only once.
 */
package com.zx.cy.view.vip.consume;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

/**
 * Connects the consumption tab's views and click handlers to the fragment, and undoes that in
 * unbind(). The start and end fields are both a display and a button opening the date picker.
 */
public class VipConsumeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VipConsumeFragment target;

  /**
   * The clickable views are kept here, apart from the fragment's fields, so unbind can remove
   * their listeners; the number and date search buttons are held only here.
   */
  private View numSearchView;

  private View startSearchView;

  private View endSearchView;

  private View dateSearchView;

  public VipConsumeFragment_ViewBinding(final VipConsumeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the given text, so a layout mismatch shows up at bind time.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.storedMoney = Utils.findRequiredViewAsType(source, R.id.stored_money, "field 'storedMoney'", TextView.class);
    target.storedPay = Utils.findRequiredViewAsType(source, R.id.stored_pay, "field 'storedPay'", TextView.class);
    target.noStoredPay = Utils.findRequiredViewAsType(source, R.id.no_stored_pay, "field 'noStoredPay'", TextView.class);
    target.vipDiscounts = Utils.findRequiredViewAsType(source, R.id.vip_discounts, "field 'vipDiscounts'", TextView.class);
    target.dateEdit = Utils.findRequiredViewAsType(source, R.id.date_edit, "field 'dateEdit'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.start_search, "field 'startSearch' and method 'startData'");
    target.startSearch = Utils.castView(view, R.id.start_search, "field 'startSearch'", TextView.class);
    startSearchView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the first one, so a double tap opens the picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startData();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_search, "field 'endSearch' and method 'endData'");
    target.endSearch = Utils.castView(view, R.id.end_search, "field 'endSearch'", TextView.class);
    endSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.endData();
      }
    });
    view = Utils.findRequiredView(source, R.id.num_search, "method 'numSearch'");
    numSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.numSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_search, "method 'dateSearch'");
    dateSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dateSearch();
      }
    });
  }

  @Override
  public void unbind() {
    VipConsumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the fragment with no references to views that are gone.
    target.recycler = null;
    target.storedMoney = null;
    target.storedPay = null;
    target.noStoredPay = null;
    target.vipDiscounts = null;
    target.dateEdit = null;
    target.startSearch = null;
    target.endSearch = null;

    // The anonymous listeners hold the fragment, so they are detached before the views are
    // dropped.
    numSearchView.setOnClickListener(null);
    numSearchView = null;
    startSearchView.setOnClickListener(null);
    startSearchView = null;
    endSearchView.setOnClickListener(null);
    endSearchView = null;
    dateSearchView.setOnClickListener(null);
    dateSearchView = null;
  }
}
