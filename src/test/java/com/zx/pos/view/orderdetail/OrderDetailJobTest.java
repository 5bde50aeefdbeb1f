/*
 * Robolectric tests that drive the order-details screen end to end. Each test logs in with
 * App.login, places an order through ApiClient with place(), and opens it through the UI with
 * openDetails. An action button (urge, return, free, move…) switches the row list into a selection
 * mode: tapping rows checks them, and the cashier button commits the action. Results are checked
 * twice: on the rows on screen, and on the stored order, which order() reads back from the API.
 * Server replies arrive asynchronously, so every check after a commit polls with App.waitUntil
 * instead of asserting at once.
 */
package com.zx.pos.view.orderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.view.FoodDetailsActivity;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.OrderListActivity;
import com.zx.cy.view.orderdetail.delete.OrderDetailDeleteActivity;
import com.zx.cy.view.pay.PayActivity;
import com.zx.cy.view.shoppingcart.ShoppingCartActivity;
import com.zx.menu.App;
import com.zx.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Order details against the stand-in: opened from the home grid's order list, each action changes the stored order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")  // a tablet: every row of the order shows
public class OrderDetailJobTest {

    /** Record states: confirm the order, urge, call up, start a dish; a row tap shows the record's details. */
    @Test
    public void confirmUrgeCallUpStartAndRecordDetails() {
        MainActivity main = App.login();
        // Each test uses its own table (T07, T06, T02), so the orders of different tests never
        // share a table.
        String oid = place("T07", 2);
        OrderDetailActivity d = openDetails(main, oid);
        // A freshly placed order shows 新增 until it is confirmed.
        assertEquals("新增", text(d, R.id.order_type));
        click(d, R.id.cashier);  // 订单确认 → the dish-up dialog
        ShadowDialog.getLatestDialog().findViewById(R.id.change_yes).performClick();
        // Confirmation goes through the API, so the label changes only after the reply; the
        // cashier button then reads 收银.
        App.waitUntil("confirmed", () -> text(d, R.id.order_type).equals("已确认"));
        assertEquals("收银", text(d, R.id.cashier));

        // In urge mode, the row tap below checks 可乐, and the cashier button commits the urge for
        // the checked rows.
        click(d, R.id.push_food);
        waitRow(d, "可乐").performClick();
        click(d, R.id.cashier);
        App.waitUntil("urged", () -> text(row(d, "可乐"), R.id.give_state).equals("加急"));

        click(d, R.id.call_up);  // checks every dish that can be called up
        click(d, R.id.cashier);
        App.waitUntil("called up", () -> text(row(d, "宫保鸡丁"), R.id.give_state).equals("叫起")
                && text(row(d, "可乐"), R.id.give_state).equals("叫起"));

        click(d, R.id.the_food);
        waitRow(d, "宫保鸡丁").performClick();
        click(d, R.id.cashier);
        // Only 宫保鸡丁 was checked, so it alone becomes 已起菜 and loses its 叫起 mark, while 可乐 stays
        // called up (asserted below).
        App.waitUntil("started", () -> text(row(d, "宫保鸡丁"), R.id.dish_type).equals("已起菜"));
        assertEquals("", text(row(d, "宫保鸡丁"), R.id.give_state));
        assertEquals("叫起", text(row(d, "可乐"), R.id.give_state));

        click(d, R.id.the_food);  // the same action again: back to plain rows, a tap opens the record
        waitRow(d, "宫保鸡丁").performClick();
        FoodDetailsActivity food = App.started(FoodDetailsActivity.class);
        assertEquals("宫保鸡丁", text(food, R.id.food_name));
        // 2 is the count that place() ordered for 宫保鸡丁.
        assertEquals("2", text(food, R.id.food_count));
        assertEquals("已起菜", text(food, R.id.food_status));
        assertEquals(oid, text(food, R.id.food_order_id));
    }

    /** Return a dish with a reason and restore it from the returned list; free a dish with an approver and undo it. */
    @Test
    public void returnRestoreFreeAndUndo() {
        MainActivity main = App.login();
        String oid = place("T06", 3);
        OrderDetailActivity d = openDetails(main, oid);
        // Totals are taken before any change, so later asserts check differences from them.
        double total = order(oid).getTotalPrice(), free = order(oid).getHandselAmount();

        click(d, R.id.return_dishes);
        waitRow(d, "夫妻肺片").performClick();
        click(d, R.id.cashier);
        // Committing a return opens the reason dialog as a fragment tagged delete_dialog, not as a
        // plain Dialog.
        App.waitUntil("reason dialog", () -> d.getFragmentManager().findFragmentByTag("delete_dialog") != null);
        OrderDetailDeleteDialog dialog = (OrderDetailDeleteDialog) d.getFragmentManager().findFragmentByTag("delete_dialog");
        RecyclerView reasons = dialog.getView().findViewById(R.id.recycler);
        // The reason list fills asynchronously; the test waits for its four entries before typing
        // the free-text reason.
        App.waitUntil("reasons", () -> reasons.getAdapter().getItemCount() == 4);
        ((EditText) dialog.getView().findViewById(R.id.editText2)).setText("上菜太慢");
        dialog.getView().findViewById(R.id.affirm).performClick();
        // Waiting for 可乐 as well makes sure the list has been redrawn, not merely emptied.
        App.waitUntil("returned", () -> row(d, "可乐") != null && row(d, "夫妻肺片") == null);
        Order order = order(oid);
        // The returned dish leaves the screen but stays among the order's records, which is why
        // find() can still reach it.
        OrderRecord back = find(order, "夫妻肺片");
        assertEquals(7, back.getCurrentStatus());
        assertEquals("上菜太慢", back.getDelreasen());
        // The total drops by 28, the line of 夫妻肺片×1.
        assertEquals(total - 28, order.getTotalPrice(), 0.001);

        click(d, R.id.refund_food_query);
        OrderDetailDeleteActivity returned = App.started(OrderDetailDeleteActivity.class);
        RecyclerView list = returned.findViewById(R.id.order_recycler);
        // The returned-dishes list holds exactly the one dish returned above.
        App.waitUntil("returned list", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        returned.findViewById(R.id.affirm).performClick();
        App.waitUntil("restored", () -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, find(order(oid), "夫妻肺片").getCount());
        // Restoring puts the count back to 1 and the total back to its starting value.
        assertEquals(total, order(oid).getTotalPrice(), 0.001);

        click(d, R.id.give_away);
        waitRow(d, "可乐").performClick();
        click(d, R.id.cashier);
        App.waitUntil("reason picker", () -> d.getFragmentManager().findFragmentByTag("textpicker") != null);
        DialogFragment picker = (DialogFragment) d.getFragmentManager().findFragmentByTag("textpicker");
        ListView reasonList = picker.getView().findViewById(R.id.text_picker_list);
        // The first reason in the picker is chosen; it is the 招待客户 asserted below.
        reasonList.performItemClick(reasonList.getAdapter().getView(0, null, reasonList), 0, 0);
        // the logged-in account may not give dishes away: the approver's account is asked for
        App.waitUntil("approval asked", () -> ShadowDialog.getLatestDialog().findViewById(R.id.lovk_name) != null
                && ShadowDialog.getLatestDialog().isShowing());
        approve(ShadowDialog.getLatestDialog());
        App.waitUntil("freed", () -> text(row(d, "可乐"), R.id.subtotal).equals("赠送"));
        assertEquals("招待客户", find(order(oid), "可乐").getHandselReason());
        // 15 is the 可乐 line's price, the subtotal that shows again as 15.0 once the gift is
        // undone.
        assertEquals(free + 15, order(oid).getHandselAmount(), 0.001);

        waitRow(d, "可乐").findViewById(R.id.subtotal).performClick();  // undo: asks the approver again
        App.waitUntil("undo approval asked", () -> ShadowDialog.getLatestDialog().isShowing()
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString().contains("赠送"));
        approve(ShadowDialog.getLatestDialog());
        App.waitUntil("undone", () -> text(row(d, "可乐"), R.id.subtotal).equals("15.0"));
        assertNull(find(order(oid), "可乐").getHandsellerIds());
        // Cancels the order through the API; blockingFirst waits for the reply before the test
        // ends.
        ApiClient.getInstance().getApi().cancelOrderById(oid).blockingFirst();
    }

    /** Move a dish to another table, the order's remark, the party size, reprint, add dishes, pay, cancel (then nothing can be changed). */
    @Test
    public void moveRemarkReprintAddPayAndCancel() {
        MainActivity main = App.login();
        String oid = place("T02", 2);
        OrderDetailActivity d = openDetails(main, oid);

        click(d, R.id.turn_to_food);
        waitRow(d, "宫保鸡丁").performClick();
        click(d, R.id.cashier);
        App.waitUntil("tables", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.table_recycler) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.table_recycler)).getChildCount() > 0);
        RecyclerView tables = ShadowDialog.getLatestDialog().findViewById(R.id.table_recycler);
        View target = null;
        // The loop does not break, so the last row named 包间3 wins; when there is none, the first
        // table is used.
        for (int i = 0; i < tables.getChildCount(); i++) {
            if (text(tables.getChildAt(i), R.id.table_name).equals("包间3")) target = tables.getChildAt(i);
        }
        if (target == null) target = tables.getChildAt(0);
        target.performClick();
        Dialog seats = ShadowDialog.getLatestDialog();
        // A table that already seats guests goes straight to the move, with no party-size dialog.
        if (seats.findViewById(R.id.seat_num) != null) {  // a free table asks for the party size
            ((EditText) seats.findViewById(R.id.seat_num)).setText("2");
            seats.findViewById(R.id.right_yes).performClick();
        }
        App.waitUntil("moved", () -> row(d, "可乐") != null && row(d, "宫保鸡丁") == null);
        // Unlike a return, a move leaves no record of the dish in this order, so find gives null.
        assertNull(find(order(oid), "宫保鸡丁"));

        click(d, R.id.remark);
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.editText)).setText("少辣");
        remark.findViewById(R.id.bt_save).performClick();
        // The remark is stored in the order's dishupTypes field.
        App.waitUntil("remark", () -> "少辣".equals(order(oid).getDishupTypes()));

        click(d, R.id.population);  // the party size: the tea-seat line follows it, at the table's fee
        Dialog tea = ShadowDialog.getLatestDialog();
        ((EditText) tea.findViewById(R.id.order_tea_edit)).setText("3");
        tea.findViewById(R.id.order_tea_yes).performClick();
        App.waitUntil("tea seats", () -> text(d, R.id.population).equals("3人") && text(row(d, "茶位费"), R.id.quantity).equals("3"));
        // 6.0 for 3 seats means 2.0 per seat.
        assertEquals("6.0", text(row(d, "茶位费"), R.id.subtotal));

        click(d, R.id.print_order);
        App.waitUntil("reprinted", () -> "操作成功!".equals(App.toast()));

        click(d, R.id.add_dish);
        // next() takes the started intent instead of a live activity; the tea count 3 is the party
        // size just set.
        Intent add = next(ShoppingCartActivity.class);
        assertEquals("T02", add.getStringExtra("key-table-id"));
        assertEquals(3, add.getIntExtra("key-tea", 0));

        click(d, R.id.turn_to_food);  // the move mode off: the cashier button confirms the order again
        click(d, R.id.cashier);
        ShadowDialog.getLatestDialog().findViewById(R.id.change_yes).performClick();
        App.waitUntil("confirmed", () -> text(d, R.id.cashier).equals("收银"));
        click(d, R.id.cashier);
        // Once the order is confirmed, the cashier button starts PayActivity with the order id.
        assertEquals(oid, next(PayActivity.class).getStringExtra("order-id"));

        click(d, R.id.cancel_order);
        ShadowDialog.getLatestDialog().findViewById(R.id.order_yes).performClick();
        App.waitUntil("cancelled", () -> text(d, R.id.order_type).equals("已删除"));
        // A cancelled order hides the cashier button, and every action answers with a toast
        // instead.
        assertEquals(View.GONE, d.findViewById(R.id.cashier).getVisibility());
        click(d, R.id.give_away);
        assertEquals("当前订单状态不可操作", App.toast());
    }

    /** What a record can do, by action: free only what is not free yet, call up what is not held, start what is not plain. */
    @Test
    public void recordStatusRules() {
        OrderDetailAdapter adapter = new OrderDetailAdapter();
        ArrayList<OrderRecord> records = new ArrayList<>(Arrays.asList(rec("a", "鱼", "1", null), rec("b", "虾", "2", null),
                rec("c", "鸡", "3", "U1008"), rec("t", "茶位费", null, null)));
        adapter.setRecords(records);
        adapter.setMode(true, "give_away_type");
        adapter.selectAll(true);
        // c is left out because it already has a handseller id; the tea-seat row t can be freed.
        assertEquals(new java.util.HashSet<>(Arrays.asList("a", "b", "t")), new java.util.HashSet<>(adapter.getCheckedIds()));
        adapter.setMode(true, "food_rouse_type");
        adapter.selectAll(true);
        // Only rows a and c (dishup 1 and 3) can be called up; b (2) and t (null) cannot.
        assertEquals(new java.util.HashSet<>(Arrays.asList("a", "c")), new java.util.HashSet<>(adapter.getCheckedIds()));
        adapter.setMode(true, "the_food_type");
        adapter.selectAll(true);
        // Only b and c (dishup 2 and 3) can be started; a (1) and t cannot.
        assertEquals(new java.util.HashSet<>(Arrays.asList("b", "c")), new java.util.HashSet<>(adapter.getCheckedIds()));
        adapter.setRecords(records);
        adapter.setMode(true, "delete_food_type");
        adapter.selectAll(true);
        // Delete mode keeps its selection in getDeleteRecords, keyed by ids; the tea-seat row t is
        // never among them.
        assertEquals(new java.util.HashSet<>(Arrays.asList("a", "b", "c")), adapter.getDeleteRecords().keySet());
        adapter.selectAll(false);
        assertTrue(adapter.getCheckedIds().isEmpty());
        assertFalse(adapter.getDeleteRecords().containsKey("a"));
    }

    private static OrderRecord rec(String ids, String name, String dishup, String giver) {
        // Building the record through Gson fills the fields by their JSON names; a null argument
        // becomes JSON null, not the string "null".
        return new com.google.gson.Gson().fromJson("{\"ids\":\"" + ids + "\",\"food_name\":\"" + name + "\",\"count\":1,\"dishup_type\":"
                + (dishup == null ? "null" : "\"" + dishup + "\"") + ",\"handseller_ids\":" + (giver == null ? "null" : "\"" + giver + "\"") + "}", OrderRecord.class);
    }

    /** Places 宫保鸡丁×2, 夫妻肺片×1, 可乐×3 on the table through the app's API; returns the order id. */
    static String place(String table, int eaters) {
        String items = "[{\"food_ids\":\"F201\",\"count\":2,\"food_mode\":1},{\"food_ids\":\"F102\",\"count\":1,\"food_mode\":1},"
                + "{\"food_ids\":\"F501\",\"count\":3,\"food_mode\":1}]";
        // The order id comes from the print data of the submit reply; blockingFirst waits for that
        // reply.
        return ApiClient.getInstance().getApi().submitCart(items, "P1001", table, 1, eaters, 1).blockingFirst().data.getPrintData().orderId;
    }

    static Order order(String oid) {
        // Reads the order from the server on every call, so asserts see the stored state rather
        // than the screen.
        return ApiClient.getInstance().getApi().getOrderDetail(oid, true).blockingFirst().data;
    }

    /** The newest record of this dish in the order (returned ones included), or null. */
    static OrderRecord find(Order order, String name) {
        OrderRecord found = null;
        // There is no break, so a later record with the same name replaces an earlier one, and the
        // last in the list is returned.
        for (OrderRecord r : order.getRecords()) if (name.equals(r.getFoodName())) found = r;
        return found;
    }

    /** Home grid → order list (current tab) → the order's row → its details. */
    static OrderDetailActivity openDetails(MainActivity main, String oid) {
        main.findViewById(R.id.order).performClick();
        OrderListActivity list = App.started(OrderListActivity.class);
        // A one-element array lets the lambda hand the found row out of waitUntil.
        View[] row = new View[1];
        App.waitUntil("order listed", () -> (row[0] = listRow(list, oid)) != null);
        row[0].performClick();
        OrderDetailActivity d = App.started(OrderDetailActivity.class);
        // The details count as loaded once the 可乐 row is drawn.
        App.waitUntil("details", () -> row(d, "可乐") != null);
        return d;
    }

    static View listRow(OrderListActivity list, String oid) {
        ListView lv = ((com.stay.pull.lib.PullToRefreshListView) list.findViewById(R.id.lv_order_list)).getRefreshableView();
        for (int i = 0; i < lv.getChildCount(); i++) {
            // List rows carry their order id as the tag R.id.tag_3, and only rows that are laid
            // out are searched.
            if (oid.equals(lv.getChildAt(i).getTag(R.id.tag_3))) return lv.getChildAt(i);
        }
        return null;
    }

    /** The details row showing this dish, or null. */
    static View row(OrderDetailActivity d, String dish) {
        RecyclerView list = d.findViewById(R.id.order_recycler);
        // Only laid-out children are searched; the tall test screen keeps every row of these
        // orders on it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.dish_name).equals(dish)) return list.getChildAt(i);
        }
        return null;
    }

    static View waitRow(OrderDetailActivity d, String dish) {
        App.waitUntil(dish + " shown", () -> row(d, dish) != null);
        // Looks the row up again after waiting, since the lambda's result is not kept.
        return row(d, dish);
    }

    /**
     * Fills in the approver account used in these tests and confirms the dialog.
     */
    static void approve(Dialog dialog) {
        ((EditText) dialog.findViewById(R.id.lovk_name)).setText("08");
        ((EditText) dialog.findViewById(R.id.lovk_password)).setText("888888");
        dialog.findViewById(R.id.change_yes).performClick();
    }

    static Intent next(Class<?> type) {
        Intent[] found = new Intent[1];
        App.waitUntil(type.getSimpleName() + " started", () -> {
            Intent i;
            // Drains started intents until one matches; intents for other activities ahead of it
            // are consumed and dropped.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            // When none has started yet, false makes waitUntil try again later.
            return false;
        });
        return found[0];
    }

    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        // A missing row gives "" instead of a NullPointerException, so polling predicates just
        // stay false.
        if (v == null) return "";
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
