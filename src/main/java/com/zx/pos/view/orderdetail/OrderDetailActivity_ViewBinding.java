/*
 * Assigns every view field of OrderDetailActivity from its inflated layout in one pass and
 * releases them all in unbind. Every lookup is both required and typed. A missing id, or a view of
 * the wrong class, therefore fails at bind time with an exception that names the field, instead of
 * surfacing later as a null or a bad cast.
 */
package com.zx.pos.view.orderdetail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; a null value marks the binding as already released.
   */
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // The toolbar views come first: the toolbar itself, its option icon and its title text.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.optionIcon = Utils.findRequiredViewAsType(source, R.id.option_icon, "field 'optionIcon'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", TextView.class);
    target.tableName = Utils.findRequiredViewAsType(source, R.id.table_name, "field 'tableName'", TextView.class);
    // addDish and remark, and later population, are bound as Button, unlike the TextView fields
    // around them. The layout must therefore declare those ids as buttons or button subclasses.
    target.addDish = Utils.findRequiredViewAsType(source, R.id.add_dish, "field 'addDish'", Button.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", Button.class);
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", TextView.class);
    target.operatorName = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'operatorName'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.population = Utils.findRequiredViewAsType(source, R.id.population, "field 'population'", Button.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    // From giveAway down to cashier, every field is a TextView looked up by its own id. Removing
    // any one of these ids from the layout makes binding throw.
    target.giveAway = Utils.findRequiredViewAsType(source, R.id.give_away, "field 'giveAway'", TextView.class);
    target.turnToFood = Utils.findRequiredViewAsType(source, R.id.turn_to_food, "field 'turnToFood'", TextView.class);
    target.pushFood = Utils.findRequiredViewAsType(source, R.id.push_food, "field 'pushFood'", TextView.class);
    target.callUp = Utils.findRequiredViewAsType(source, R.id.call_up, "field 'callUp'", TextView.class);
    target.theFood = Utils.findRequiredViewAsType(source, R.id.the_food, "field 'theFood'", TextView.class);
    target.returnDishes = Utils.findRequiredViewAsType(source, R.id.return_dishes, "field 'returnDishes'", TextView.class);
    target.refundFoodQuery = Utils.findRequiredViewAsType(source, R.id.refund_food_query, "field 'refundFoodQuery'", TextView.class);
    target.printOrder = Utils.findRequiredViewAsType(source, R.id.print_order, "field 'printOrder'", TextView.class);
    target.cancelOrder = Utils.findRequiredViewAsType(source, R.id.cancel_order, "field 'cancelOrder'", TextView.class);
    target.cashier = Utils.findRequiredViewAsType(source, R.id.cashier, "field 'cashier'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // The last three are containers: gridLayout must be a GridLayout, while layout3 and total must
    // be LinearLayouts.
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", GridLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", LinearLayout.class);
  }

  @Override public void unbind() {
    OrderDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target before it nulls the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the activity holds no view
    // references once unbind returns.
    target.mToolbar = null;
    target.optionIcon = null;
    target.mToolbarTitle = null;
    target.table = null;
    target.tableName = null;
    target.addDish = null;
    target.remark = null;
    target.operator = null;
    target.operatorName = null;
    target.type = null;
    target.orderType = null;
    target.number = null;
    target.population = null;
    target.orderNumber = null;
    target.time = null;
    target.orderTime = null;
    target.giveAway = null;
    target.turnToFood = null;
    target.pushFood = null;
    target.callUp = null;
    target.theFood = null;
    target.returnDishes = null;
    target.refundFoodQuery = null;
    target.printOrder = null;
    target.cancelOrder = null;
    target.cashier = null;
    target.totalMoney = null;
    target.money = null;
    target.gridLayout = null;
    target.layout3 = null;
    target.total = null;
  }
}
