/*
 * Connects TakeOutOrderActivity's annotated fields and click methods to views in its inflated
 * layout, in the form ButterKnife's generated bindings take. The constructor finds each view by
 * id, casts it into the matching activity field and, for the eight clickable views, attaches a
 * debounced listener that calls the named activity method. It keeps those eight views so that
 * unbind can later detach their listeners. unbind clears every field and listener and may run only
 * once.
 */
package com.zx.cy.view.takeout;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TakeOutOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null here marks the bindings as already cleared.
     */
    private TakeOutOrderActivity target;

    /**
     * This view and the seven below are stored only so that unbind can remove their click
     * listeners.
     */
    private View dataStartView;

    private View seekView;

    private View dataEndView;

    private View validOrderView;

    private View historyOrderView;

    private View chargebackView;

    private View meituanView;

    private View elemeView;

    public TakeOutOrderActivity_ViewBinding(final TakeOutOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view has a different type;
        // the quoted text names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
        target.recyler = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyler'", RecyclerView.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.layout_swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
        // Finding and casting are done in two steps so the same view can both fill the field and
        // receive the click listener.
        view = Utils.findRequiredView(source, R.id.data_start, "field 'mDataStart' and method 'setStareDate'");
        target.mDataStart = Utils.castView(view, R.id.data_start, "field 'mDataStart'", TextView.class);
        dataStartView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks on any debounced view
        // until a re-enable posted to the main thread has run, so a quick double tap calls the
        // method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setStareDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.seek, "field 'mSeek' and method 'seek'");
        target.mSeek = Utils.castView(view, R.id.seek, "field 'mSeek'", TextView.class);
        seekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seek();
            }
        });
        target.mBlanketOrder = Utils.findRequiredViewAsType(source, R.id.blanket_order, "field 'mBlanketOrder'", TextView.class);
        target.mAggregateAmount = Utils.findRequiredViewAsType(source, R.id.aggregate_amount, "field 'mAggregateAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.data_end, "field 'mDataEnd' and method 'setEndDate'");
        target.mDataEnd = Utils.castView(view, R.id.data_end, "field 'mDataEnd'", TextView.class);
        dataEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setEndDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.valid_order, "field 'mValidOrder' and method 'setValidOrder'");
        target.mValidOrder = Utils.castView(view, R.id.valid_order, "field 'mValidOrder'", TextView.class);
        validOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setValidOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.history_order, "field 'mHistoryOrder' and method 'setHistoryOrder'");
        target.mHistoryOrder = Utils.castView(view, R.id.history_order, "field 'mHistoryOrder'", TextView.class);
        historyOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setHistoryOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.chargeback, "field 'mChargeback' and method 'setChargeback'");
        target.mChargeback = Utils.castView(view, R.id.chargeback, "field 'mChargeback'", TextView.class);
        chargebackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setChargeback();
            }
        });
        view = Utils.findRequiredView(source, R.id.meituan, "field 'mMeituan' and method 'meiTuanClick'");
        target.mMeituan = Utils.castView(view, R.id.meituan, "field 'mMeituan'", Button.class);
        meituanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.meiTuanClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.eleme, "field 'mEleme' and method 'elemeClick'");
        target.mEleme = Utils.castView(view, R.id.eleme, "field 'mEleme'", Button.class);
        elemeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.elemeClick();
            }
        });
        // The loading overlay has no click handler, so it is only assigned to its field.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        TakeOutOrderActivity target = this.target;
        // A second call to unbind fails here instead of clearing fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so any later call is detected as repeated even if a step
        // below throws.
        this.target = null;

        // Nulls every bound field, so the activity must not touch its views after unbinding.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.recyler = null;
        target.mSwipeRefresh = null;
        target.mDataStart = null;
        target.mSeek = null;
        target.mBlanketOrder = null;
        target.mAggregateAmount = null;
        target.mDataEnd = null;
        target.mValidOrder = null;
        target.mHistoryOrder = null;
        target.mChargeback = null;
        target.mMeituan = null;
        target.mEleme = null;
        target.constraintLayout = null;

        // Removing the listeners stops the views from keeping references to the activity through
        // the anonymous listener classes.
        dataStartView.setOnClickListener(null);
        dataStartView = null;
        seekView.setOnClickListener(null);
        seekView = null;
        dataEndView.setOnClickListener(null);
        dataEndView = null;
        validOrderView.setOnClickListener(null);
        validOrderView = null;
        historyOrderView.setOnClickListener(null);
        historyOrderView = null;
        chargebackView.setOnClickListener(null);
        chargebackView = null;
        meituanView.setOnClickListener(null);
        meituanView = null;
        elemeView.setOnClickListener(null);
        elemeView = null;
    }
}
