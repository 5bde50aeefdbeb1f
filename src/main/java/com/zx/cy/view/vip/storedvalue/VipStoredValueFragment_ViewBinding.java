/*
 * Binds the views of VipStoredValueFragment by resource id and sends clicks on the number-search
 * and date-search views to numSearch and dateSearch. The constructor fills the fragment's view
 * fields and keeps the two clickable views so unbind can detach their listeners. unbind nulls
 * every field the constructor set and can run only once per binding.
 */
package com.zx.cy.view.vip.storedvalue;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipStoredValueFragment_ViewBinding implements Unbinder {
  private VipStoredValueFragment target;

  private View numSearchView;

  private View dateSearchView;

  public VipStoredValueFragment_ViewBinding(final VipStoredValueFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type, so the layout must contain every id bound here.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.umOfConsumption = Utils.findRequiredViewAsType(source, R.id.um_of_consumption, "field 'umOfConsumption'", TextView.class);
    target.storedPractical = Utils.findRequiredViewAsType(source, R.id.stored_practical, "field 'storedPractical'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'endTime'", TextView.class);
    target.topUpGifts = Utils.findRequiredViewAsType(source, R.id.top_up_gifts, "field 'topUpGifts'", TextView.class);
    target.offlinePresented = Utils.findRequiredViewAsType(source, R.id.offline_presented, "field 'offlinePresented'", TextView.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.num_edit, "field 'numEdit'", SearchView.class);
    view = Utils.findRequiredView(source, R.id.num_search, "method 'numSearch'");
    numSearchView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls numSearch once.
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
    VipStoredValueFragment target = this.target;
    // A second unbind finds target already null and fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.umOfConsumption = null;
    target.storedPractical = null;
    target.startTime = null;
    target.endTime = null;
    target.topUpGifts = null;
    target.offlinePresented = null;
    target.numEdit = null;

    // Removing the listeners releases their hold on the fragment, which they keep through the
    // final target captured in the constructor.
    numSearchView.setOnClickListener(null);
    numSearchView = null;
    dateSearchView.setOnClickListener(null);
    dateSearchView = null;
  }
}
