/*
 * Connects an order-list screen's toolbar, title, option text and icon, view pager and tab layout
 * fields to views found by id under a given root view, and later cuts those links. The constructor
 * fills all six fields at once and fails with an exception naming the field if an id is absent or
 * holds another view type. unbind clears the same six fields and may run only once.
 */
package com.zx.cy.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class OrderListActivity_ViewBinding implements Unbinder {
    private OrderListActivity target;

    public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.option = Utils.findRequiredViewAsType(source, R.id.option, "field 'option'", TextView.class);
        target.optionIcon = Utils.findRequiredViewAsType(source, R.id.option_icon, "field 'optionIcon'", ImageView.class);

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        OrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later unbind call fail the check
        // above.
        this.target = null;

        target.mToolbar = null;
        target.title = null;
        target.option = null;
        target.optionIcon = null;
        target.viewpager = null;
        target.tablayout = null;
    }
}
