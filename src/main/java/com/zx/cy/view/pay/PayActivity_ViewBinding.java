/*
 * Connects a PayActivity to its inflated layout. The constructor looks up each required view by id
 * and stores it in the activity's fields. It also attaches debounced click listeners that forward
 * to the activity's handler methods, and copies two string resources into the activity. unbind
 * undoes all of this: it nulls the activity's view fields, detaches every listener and drops the
 * kept view references. The constructor runs once, and unbind may then run only once.
 */
package com.zx.cy.view.pay;

import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can clear it. A null value here is how a second unbind call is detected.
   */
  private PayActivity target;

  /**
   * The view* fields keep every clicked view so unbind can remove its listener. For the cash,
   * alipay, wechat, union, coupon, delay, free and item-vip views these fields are the only
   * reference, because the activity gets no field for them.
   */
  private View viewVip;

  private View viewTailCut;

  private View viewScan;

  private View viewCash;

  private View viewAlipay;

  private View viewWeChat;

  private View viewUnion;

  private View viewCoupon;

  private View viewDelay;

  private View viewFree;

  private View viewItemVip;

  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or the view is not of the
    // given class. The quoted text names the field or method in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mRealPrice = Utils.findRequiredViewAsType(source, R.id.real_price, "field 'mRealPrice'", TextView.class);
    target.mFreePrice = Utils.findRequiredViewAsType(source, R.id.free_price, "field 'mFreePrice'", TextView.class);
    target.mLabelFreePrice = Utils.findRequiredViewAsType(source, R.id.label_free_price, "field 'mLabelFreePrice'", TextView.class);
    // The vip view is both an activity field and a click target, so it is found once and then cast
    // instead of being looked up twice.
    view = Utils.findRequiredView(source, R.id.vip, "field 'vipName' and method 'onSetVip'");
    target.vipName = Utils.castView(view, R.id.vip, "field 'vipName'", TextView.class);
    viewVip = view;
    // The debouncing listener drops further clicks that arrive before the current one is handled,
    // so a fast double tap calls onSetVip only once. The same holds for every listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetVip();
      }
    });
    target.mFreePriceBar = Utils.findRequiredViewAsType(source, R.id.free_price_bar, "field 'mFreePriceBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tail_cut, "field 'mTailCut' and method 'onTailCut'");
    target.mTailCut = Utils.castView(view, R.id.tail_cut, "field 'mTailCut'", TextView.class);
    viewTailCut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTailCut();
      }
    });
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.clearTable = Utils.findRequiredViewAsType(source, R.id.clear_table, "field 'clearTable'", Button.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    target.successView = Utils.findRequiredViewAsType(source, R.id.success, "field 'successView'", LinearLayout.class);
    target.paySuccess = Utils.findRequiredViewAsType(source, R.id.pay_success, "field 'paySuccess'", TextView.class);
    target.official_receipts = Utils.findRequiredViewAsType(source, R.id.official_receipts, "field 'official_receipts'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.item_scan, "field 'mBtnScan' and method 'onScan'");
    // item_scan is cast to ViewGroup rather than Button, so the layout must declare it as some
    // ViewGroup subclass or binding throws here.
    target.mBtnScan = Utils.castView(view, R.id.item_scan, "field 'mBtnScan'", ViewGroup.class);
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan();
      }
    });
    // From here on, the payment items get only a click handler. No activity field receives these
    // views.
    view = Utils.findRequiredView(source, R.id.item_cash, "method 'onCash'");
    viewCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCash();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_alipay, "method 'onAlipay'");
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wechat, "method 'onWeChat'");
    viewWeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_union, "method 'onUnion'");
    viewUnion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnion();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_coupon, "method 'onCoupon'");
    viewCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delay, "method 'onDelay'");
    viewDelay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelay();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_free, "method 'onFree'");
    viewFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_vip, "method 'onVip'");
    viewItemVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVip();
      }
    });

    // Resources come from source's context, so the strings resolve against the same configuration
    // as the inflated views.
    Resources res = source.getContext().getResources();
    target.mPriceUnit = res.getString(R.string.price_unit);
    target.mPaySuccess = res.getString(R.string.pay_success);
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind fails fast here instead of calling setOnClickListener on view fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTotalPrice = null;
    target.mRealPrice = null;
    target.mFreePrice = null;
    target.mLabelFreePrice = null;
    target.vipName = null;
    target.mFreePriceBar = null;
    target.mTailCut = null;
    target.discount = null;
    target.clearTable = null;
    target.gridLayout = null;
    target.successView = null;
    target.paySuccess = null;
    target.official_receipts = null;
    target.mSwipeRefreshLayout = null;
    target.mBtnScan = null;

    // Removing each listener breaks the link from a view, which may outlive the activity, back to
    // the anonymous listener that captures target.
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewTailCut.setOnClickListener(null);
    viewTailCut = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewCash.setOnClickListener(null);
    viewCash = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWeChat.setOnClickListener(null);
    viewWeChat = null;
    viewUnion.setOnClickListener(null);
    viewUnion = null;
    viewCoupon.setOnClickListener(null);
    viewCoupon = null;
    viewDelay.setOnClickListener(null);
    viewDelay = null;
    viewFree.setOnClickListener(null);
    viewFree = null;
    viewItemVip.setOnClickListener(null);
    viewItemVip = null;
  }
}
