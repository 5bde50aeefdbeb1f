/*
 * Home screen of shortcut labels, shown with the toolbar hidden. Each label either starts its own
 * activity or asks MainActivity to show one of its tabs and turn the toolbar back on, so the
 * toolbar is visible on every tab reached from here. All labels come from the bound layout, so
 * bindClicks runs from initViews once binding is done.
 */
package com.zx.cy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zx.menu.R;
import com.zx.cy.view.LeftActivity;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.ManagementActivity;
import com.zx.cy.view.OrderListActivity;
import com.zx.cy.view.ScanningActivity;
import com.zx.cy.view.takeout.TakeOutOrderActivity;
import com.zx.cy.view.vip.VipActivity;

public class PageFragment extends BaseFragment {

    @BindView(R.id.message) protected TextView message;
    @BindView(R.id.ordering) protected TextView ordering;
    @BindView(R.id.queue) protected TextView queue;
    @BindView(R.id.cash) protected TextView cash;
    @BindView(R.id.table) protected TextView table;
    @BindView(R.id.order) protected TextView order;
    @BindView(R.id.dish) protected TextView dish;
    @BindView(R.id.takeaway) protected TextView takeaway;
    @BindView(R.id.dishup) protected TextView dishup;
    @BindView(R.id.setting) protected TextView setting;
    @BindView(R.id.vip) protected TextView vip;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((MainActivity)getActivity()).setToolbarVisible(false);
        return inflateAndBind(R.layout.fragment_page, inflater, container);
    }

    @Override
    protected void initViews() {
        // Listeners are attached here because the bound views exist only after inflateAndBind.
        bindClicks();
    }

    private void bindClicks() {
        takeaway.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), TakeOutOrderActivity.class);
            startActivity(intent);
        });

        // Tab numbers are the indices MainActivity.showTab takes; the toolbar is shown again since
        // this screen hid it.
        queue.setOnClickListener(v -> {
            ((MainActivity)getActivity()).showTab(3);
            ((MainActivity)getActivity()).setToolbarVisible(true);

        });
        message.setOnClickListener(v -> {
            ((MainActivity)getActivity()).showTab(1);
            ((MainActivity)getActivity()).setToolbarVisible(true);
        });
        dish.setOnClickListener(v -> {
            // Started through the host activity, with the application context rather than the
            // fragment's.
            Intent intent = new Intent(getActivity().getApplicationContext(), ManagementActivity.class);
            getActivity().startActivity(intent);
        });
        setting.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), LeftActivity.class);
            startActivity(intent);
        });
        order.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), OrderListActivity.class);
            // The order list opens with "key-type" 0 and "type" 3 as extras.
            intent.putExtra("key-type", 0);
            intent.putExtra("type", 3);
            startActivity(intent);
        });

        ordering.setOnClickListener(v -> {
            ((MainActivity)getActivity()).showTab(5);
            ((MainActivity)getActivity()).setToolbarVisible(true);
        });

        dishup.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ScanningActivity.class);
            startActivity(intent);
        });

        table.setOnClickListener(v -> {
            ((MainActivity)getActivity()).showTab(2);
            ((MainActivity)getActivity()).setToolbarVisible(true);
        });
        cash.setOnClickListener(v -> {
            ((MainActivity)getActivity()).showTab(6);
            ((MainActivity)getActivity()).setToolbarVisible(true);
        });

        vip.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), VipActivity.class);
            startActivity(intent);
        });
    }
}
