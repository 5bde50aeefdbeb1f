/*
 * Robolectric tests of paying orders from the cashier grid, one per payment path, plus the helpers
 * CashierTest imports. Orders are created straight through PosApiService, first submitCart and
 * then confirmOrderById, so the tests skip the ordering screens. openPay then finds the order's
 * tile in the grid by its ids and taps it. Checks read the order back from the server with order()
 * and compare status, checkout type and amounts with what PayActivity shows. assertPaid is the
 * shared end of every completed payment. Each test logs in first, since the helpers read
 * Global.store and Global.user.
 */
package com.zx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.pos.network.PosApiService;
import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.Table;
import com.zx.cy.data.payment.PaymentType;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.zx.cy.model.Global;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.pay.PayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Cashier jobs from the start: the cashier grid, and paying an order with each payment type. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** A confirmed order of count dishes on the table, as the cart and the order details send it. */
    static String confirmedOrder(String table, String food, int count) {
        PosApiService api = ApiClient.getInstance().getApi();
        // The cart JSON holds one line of food and count, and the new order's id comes back in the
        // print data of the response.
        String id = api.submitCart("[{\"food_ids\":\"" + food + "\",\"count\":" + count + "}]", Global.store.getPtuser_ids(), table, 1, 2, 1)
                .blockingFirst().data.getPrintData().orderId;
        // blockingFirst waits for the confirmation, so the order is confirmed before any screen
        // looks for it.
        api.confirmOrderById(id, 0, 1).blockingFirst();
        return id;
    }

    static Order order(String id) {
        // Every call fetches fresh detail, so repeated calls in one condition each go to the
        // server.
        return ApiClient.getInstance().getApi().getOrderDetail(id, true).blockingFirst().data;
    }

    /** The cash float of this cashier's duty (the cash float job's call). */
    static void setFloat() {
        // Sets a float of 200 for the logged-in user on this client; later checks expect it back
        // as 200.0.
        ApiClient.getInstance().getApi().setChange(Global.user.getUserID(), Global.user.getRealName(), "200", Global.getClientId()).blockingFirst();
    }

    /** Home grid → cashier tab → the order's tile → PayActivity with its order loaded. */
    static PayActivity openPay(MainActivity main, String orderId) {
        // The cashier tab is opened only when its grid isn't in the view tree yet, so a second
        // openPay in the same test reuses it.
        if (main.findViewById(R.id.pull_grid_table) == null) main.findViewById(R.id.cash).performClick();
        App.waitUntil("cashier grid", () -> main.findViewById(R.id.pull_grid_table) != null);
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.pull_grid_table)).getRefreshableView();
        int[] at = {-1};
        // The grid's adapter fills asynchronously. Each pass keeps the last tile whose ids equal
        // the order id.
        App.waitUntil("the order's tile", () -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (orderId.equals(((Table) grid.getAdapter().getItem(i)).getIds())) at[0] = i;
            }
            return at[0] >= 0;
        });
        // performItemClick with a null view calls the grid's item listener, passing the index as
        // both position and id.
        grid.performItemClick(null, at[0], at[0]);
        PayActivity pay = App.started(PayActivity.class);
        // An empty price text means the order hasn't loaded yet.
        App.waitUntil("order shown", () -> ((TextView) pay.findViewById(R.id.real_price)).getText().length() > 0);
        return pay;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the success panel and checks its label and amount, and the order paid on the server with that type. */
    static void assertPaid(PayActivity pay, String orderId, String label, int type) {
        App.waitUntil("success panel", () -> pay.findViewById(R.id.success).getVisibility() == android.view.View.VISIBLE);
        assertEquals(label + "收款成功", text(pay, R.id.pay_success));
        Order o = order(orderId);
        // Every paid order must carry status 5 and the given checkout type on the server.
        assertEquals(5, o.getStatus());
        assertEquals(type, o.getCheckoutType());
        // The receipt text is built from the server's payable, so a payable of 38.0 must read ¥
        // 38.0元.
        assertEquals("¥ " + o.getAmountPayable() + "元", text(pay, R.id.official_receipts));
    }

    static android.app.AlertDialog confirmDialog() {
        // The latest dialog may be an older one still showing, so callers that need a new dialog
        // wait for a different instance first.
        App.waitUntil("confirm dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void cashierGridOpensThePaymentOfTheTappedOrder() {
        MainActivity main = App.login();
        String id = confirmedOrder("T07", "F201", 2);
        PayActivity pay = openPay(main, id);
        assertEquals(id, pay.getIntent().getStringExtra("order-id"));
        assertEquals(order(id).getAmountPayable() + "元", text(pay, R.id.real_price));
        // search by the table name's pinyin initials (包间1 → bj1)
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.pull_grid_table)).getRefreshableView();
        android.widget.SearchView search = (android.widget.SearchView) main.findMenuItem(R.id.search).getActionView();
        // Queries filter the grid as they are typed, without submitting. A query of zz matches no
        // table, so the grid becomes empty.
        search.setQuery("bj1", false);
        assertTrue(grid.getAdapter().getCount() > 0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) assertEquals("包间1", ((Table) grid.getAdapter().getItem(i)).getName());
        search.setQuery("zz", false);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void payByCashShowsTheChangeAndMarksTheOrderPaid() {
        MainActivity main = App.login();
        setFloat();
        String id = confirmedOrder("T07", "F101", 1);
        PayActivity pay = openPay(main, id);
        pay.findViewById(R.id.item_cash).performClick();
        App.waitUntil("cash dialog", () -> pay.getSupportFragmentManager().findFragmentByTag("cash") != null);
        DialogFragment cash = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("cash");
        App.waitUntil("dialog shown", () -> cash.getDialog() != null && cash.getDialog().findViewById(R.id.received) != null);
        ((TextView) cash.getDialog().findViewById(R.id.received)).setText("5");
        ((android.support.v7.app.AlertDialog) cash.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Receiving 5 is less than the payable, so the screen only toasts and the dialog stays
        // open.
        assertEquals(pay.getString(R.string.hint_less_than_total), App.toast());
        ((TextView) cash.getDialog().findViewById(R.id.received)).setText(String.valueOf(order(id).getAmountPayable() + 8));
        // The change field updates as the amount is typed: receiving the payable plus 8 shows
        // 8.00, with two decimals.
        assertEquals("8.00", ((TextView) cash.getDialog().findViewById(R.id.change)).getText().toString());
        ((android.support.v7.app.AlertDialog) cash.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertPaid(pay, id, "现金", 4);
    }

    /** The payment type codes (PaymentType, as PayPresenter sends them): coupon, union and free each reach the server as their own type. */
    @Test
    public void eachPaymentTypeIsPaidWithItsOwnCode() {
        // getType maps a checkout code to its PaymentType; 4 and 8 are the codes checked on the
        // server below for cash and coupon.
        assertEquals(PaymentType.CASH, PaymentType.getType(4));
        assertEquals(PaymentType.COUPON, PaymentType.getType(8));
        MainActivity main = App.login();
        setFloat();
        // All four orders are created up front, and openPay finds each one by its id.
        String coupon = confirmedOrder("T07", "F101", 1), union = confirmedOrder("T07", "F102", 1), free = confirmedOrder("T07", "F201", 1),
                alipay = confirmedOrder("T07", "F101", 2);

        PayActivity pay = openPay(main, coupon);
        pay.findViewById(R.id.item_coupon).performClick();
        android.app.AlertDialog confirm = confirmDialog();
        assertEquals("确认使用优惠券收款？", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertPaid(pay, coupon, "优惠券", 8);

        PayActivity pay2 = openPay(main, union);
        pay2.findViewById(R.id.item_union).performClick();
        // The union confirm is a new dialog, so it must differ from the coupon one before
        // confirmDialog returns it.
        App.waitUntil("union confirm", () -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertPaid(pay2, union, "银联", 3);

        PayActivity pay3 = openPay(main, free);
        double payable = order(free).getAmountPayable();
        pay3.findViewById(R.id.item_free).performClick();
        App.waitUntil("reason picker", () -> pay3.getFragmentManager().findFragmentByTag("textpicker") != null
                && pay3.getFragmentManager().findFragmentByTag("textpicker").getView() != null);
        ListView reasons = pay3.getFragmentManager().findFragmentByTag("textpicker").getView().findViewById(R.id.text_picker_list);
        // The ListView is not laid out, so the row's view comes from the adapter. Choosing row 3
        // frees the whole payable, which is checked as the free amount below.
        reasons.performItemClick(reasons.getAdapter().getView(3, null, reasons), 3, 3);   // 老板请客, by the logged-in manager
        assertPaid(pay3, free, "免单", 7);
        assertEquals(payable, order(free).getFreeAmount(), 0.001);

        // Alipay with no payment app on the device: the server's QR payment is asked for and the order waits for it
        PayActivity pay4 = openPay(main, alipay);
        pay4.findViewById(R.id.item_alipay).performClick();
        // The order stays unpaid on screen while the server holds a QR payment URL.
        App.waitUntil("QR payment asked", () -> order(alipay).getStatus() == 4 && order(alipay).getQrpayUrl() != null);
        assertEquals(android.view.View.GONE, pay4.findViewById(R.id.success).getVisibility());
    }

    /** Scan to pay: the camera screen's code; WeChat codes are 18 digits from 10-15, Alipay 16-24 digits from 25-30. */
    @Test
    public void scannedPayCodesPayByTheirShape() {
        MainActivity main = App.login();
        setFloat();
        String wechat = confirmedOrder("T07", "F101", 1), alipay = confirmedOrder("T07", "F102", 1);
        PayActivity pay = openPay(main, wechat);
        // Each code has the wrong shape: 18 digits starting 99, 17 digits starting 13, and 11
        // digits starting 25. The toast is reset so the next wait sees only its own.
        for (String code : new String[]{"991234567890123456", "13123456789012345", "25123456789"}) {
            scan(pay, code);
            App.waitUntil("invalid code " + code, () -> pay.getString(R.string.hint_check_barcode_invalid).equals(App.toast()));
            org.robolectric.shadows.ShadowToast.reset();
        }
        // 18 digits starting with 13 fit the WeChat shape, so this code pays at once.
        scan(pay, "134567890123456789");
        assertPaid(pay, wechat, "微信", 2);
        PayActivity pay2 = openPay(main, alipay);
        // 16 digits starting with 28 fit the Alipay shape.
        scan(pay2, "2812345678901234");
        assertPaid(pay2, alipay, "支付宝", 1);
    }

    /** The scan button starts the camera screen (request 104); it returns the code as the camera would. */
    static void scan(PayActivity pay, String code) {
        pay.findViewById(R.id.item_scan).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] camera = {null};
        App.waitUntil("camera screen", () -> {
            // Drains recorded for-result starts until the camera screen; each call removes the
            // intent it returns.
            while ((camera[0] = shadowOf(pay).getNextStartedActivityForResult()) != null) {
                if (camera[0].intent.getComponent().getClassName().equals(CaptureActivity.class.getName())) return true;
            }
            return false;
        });
        assertEquals(104, camera[0].requestCode);
        // The code goes back in the codedContent extra, with RESULT_OK, as the camera screen would
        // send it.
        shadowOf(pay).receiveResult(camera[0].intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
    }

    /** 7004001: an account that may not take payments hands the payment to the cashier's device. */
    @Test
    public void aWaiterHandsThePaymentOnToTheCashier() {
        // Sub account 01 may not take payments, so the cash tap hands the payment on instead of
        // paying.
        MainActivity main = App.login(App.MAIN, "01", "111111");
        String id = confirmedOrder("T07", "F101", 1);
        PayActivity pay = openPay(main, id);
        pay.findViewById(R.id.item_cash).performClick();
        App.waitUntil("launched", () -> pay.getString(R.string.hint_payment_launched).equals(App.toast()));
        // The handed-on order stays at status 4 with no success panel.
        assertEquals(4, order(id).getStatus());
        assertEquals(android.view.View.GONE, pay.findViewById(R.id.success).getVisibility());
    }

    /** 50031: a cashier whose float is not set yet sets it first, then pays. */
    @Test
    public void theCashFloatIsSetBeforeTheFirstPayment() {
        // Sub account 02 has no float yet, so its first cash tap opens the set-float dialog
        // instead of the cash dialog.
        MainActivity main = App.login(App.MAIN, "02", "222222");
        String id = confirmedOrder("T07", "F101", 1);
        PayActivity pay = openPay(main, id);
        pay.findViewById(R.id.item_cash).performClick();
        android.app.AlertDialog set = confirmDialog();
        assertEquals(pay.getString(R.string.title_set_change), shadowOf(set).getTitle().toString());
        ((TextView) set.findViewById(R.id.count)).setText("300");
        set.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes only after the float is saved, so its dismissal marks the save.
        App.waitUntil("float set", () -> !set.isShowing());
        assertEquals("300.0", ApiClient.getInstance().getApi().getChange(Global.getClientId()).blockingFirst().data.getSmall_change());
        pay.findViewById(R.id.item_cash).performClick();
        // With the float now set, the same tap opens the cash dialog.
        App.waitUntil("cash dialog", () -> pay.getSupportFragmentManager().findFragmentByTag("cash") != null);
    }
}
