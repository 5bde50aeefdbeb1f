/*
 * Robolectric tests of cashier actions in a logged-in session. Each test logs in through App and
 * creates a confirmed order with PayTest's REST helpers. It then opens the pay screen and works
 * its dialogs, fragments and started activities through their views. Results are checked twice:
 * against the screen text and against the order or member data read back from the server. The
 * static helpers here reach UI that Robolectric neither lays out nor triggers by itself, such as
 * the refresh listener, RecyclerView rows and tagged dialog fragments. Those that wait on UI go
 * through App.waitUntil, because results arrive on Rx threads.
 */
package com.zx.menu;

import static com.zx.menu.PayTest.confirmDialog;
import static com.zx.menu.PayTest.confirmedOrder;
import static com.zx.menu.PayTest.openPay;
import static com.zx.menu.PayTest.order;
import static com.zx.menu.PayTest.setFloat;
import static com.zx.menu.PayTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.zx.cy.bean.VipData;
import com.zx.cy.model.Global;
import com.zx.cy.view.LoginActivity;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.pay.PayActivity;
import com.zx.cy.view.pay.delay.DelayActivity;
import com.zx.cy.view.pay.discount.DiscountActivity;
import com.zx.cy.view.shift.ShiftActivity;
import com.zx.pos.view.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Cashier jobs around the payment: tail cut, offers, on-account payer, member, cash float, shift handover, the pay screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /** Pull to refresh on the pay screen (as onResume after a started screen does): the order reloads. */
    static void refresh(PayActivity pay) {
        // No swipe gesture is simulated, so the listener is read from the layout's private field
        // and called directly, which runs the same reload a pull does.
        SwipeRefreshLayout swipe = pay.findViewById(R.id.swipe);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    @Test
    public void tailCutLowersThePayableAndResetRestoresIt() {
        MainActivity main = App.login();
        String id = confirmedOrder("T09", "F201", 1);   // 38.0
        PayActivity pay = openPay(main, id);
        // The payable is read from the server before any change, and the expected texts are
        // derived from it. With 38.0 payable and a cut of 3, the screen must show 35.0元.
        double payable = order(id).getAmountPayable();
        pay.findViewById(R.id.tail_cut).performClick();
        android.app.AlertDialog cut = confirmDialog();
        ((TextView) cut.findViewById(R.id.count)).setText("3");
        cut.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitUntil("cut shown", () -> text(pay, R.id.real_price).equals((payable - 3) + "元"));
        // After the cut, the tail_cut view shows the cut amount itself, formatted as a double.
        assertEquals("3.0", text(pay, R.id.tail_cut));
        pay.findViewById(R.id.tail_cut).performClick();
        // confirmDialog returns the latest dialog, which stays the first one until the second
        // tap's dialog appears, so a different instance is awaited first.
        App.waitUntil("second dialog", () -> confirmDialog() != cut);
        // The neutral button resets the cut, which puts the payable back to the value read before.
        confirmDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        App.waitUntil("reset shown", () -> text(pay, R.id.real_price).equals(payable + "元"));
    }

    @Test
    public void offersAreSelectedAndCancelledOnTheOrder() {
        MainActivity main = App.login();
        String id = confirmedOrder("T09", "F201", 2);   // 76.0: 满50减10 applies, 满100享9折 does not
        PayActivity pay = openPay(main, id);
        double payable = order(id).getAmountPayable();
        pay.findViewById(R.id.discount).performClick();
        DiscountActivity offers = App.started(DiscountActivity.class);
        RecyclerView list = offers.findViewById(R.id.discount_recycle);
        // The adapter is attached asynchronously, so both its presence and the three seeded offers
        // are part of the wait.
        App.waitUntil("offers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();   // 满50减10
        // Selection is checked on the server, where the order's sale_ids holds the chosen offer's
        // id.
        App.waitUntil("selected", () -> "SL2".equals(order(id).getSale_ids()));
        App.waitUntil("orange", () -> ((android.graphics.drawable.ColorDrawable) row(list, 1).getBackground()).getColor()
                == offers.getResources().getColor(R.color.orange));
        row(list, 0).performClick();   // 满100享9折: below its threshold
        // App.toast is null before any toast has been shown, so it is checked before the prefix
        // test.
        App.waitUntil("refused", () -> App.toast() != null && App.toast().startsWith("未满足优惠条件"));
        // The pay screen is never resumed in this test, so the reload onResume would do is
        // triggered here. 76.0 less 10 gives the expected 66.0元.
        refresh(pay);
        App.waitUntil("payable less 10", () -> text(pay, R.id.real_price).equals((payable - 10) + "元"));
        assertEquals("10.0", text(pay, R.id.discount));
        row(list, 1).performClick();   // cancel it
        // An empty sale_ids string means no offer is left on the order.
        App.waitUntil("cancelled", () -> order(id).getSale_ids().isEmpty());
        refresh(pay);
        App.waitUntil("payable back", () -> text(pay, R.id.real_price).equals(payable + "元"));
    }

    @Test
    public void anOnAccountPayerAndGuarantorPayTheOrder() {
        MainActivity main = App.login();
        // The float is set first, so the payment is not diverted into setting the cash float.
        setFloat();
        String id = confirmedOrder("T09", "F101", 1);
        PayActivity pay = openPay(main, id);
        pay.findViewById(R.id.item_delay).performClick();
        DelayActivity delay = App.started(DelayActivity.class);
        // The pay screen started DelayActivity for a result, and request 103 is kept so that
        // result can be delivered back by hand.
        ShadowActivity.IntentForResult request = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(103, request.requestCode);
        Spinner payer = delay.findViewById(R.id.payer);
        // The two guarantors arrive asynchronously from the server before the payer spinner has an
        // adapter.
        App.waitUntil("guarantors", () -> payer.getAdapter() != null && payer.getAdapter().getCount() == 2);
        assertEquals("赵先生", ((Spinner) delay.findViewById(R.id.subject)).getSelectedItem());
        payer.setSelection(1);   // 张收银
        delay.findViewById(R.id.affirm).performClick();
        // Affirm finishes DelayActivity with a result instead of paying by itself.
        assertTrue(delay.isFinishing());
        // Robolectric does not pass results between activities, so the finished screen's result
        // code and intent are fed to the pay screen. This completes the on-account payment as
        // checkout type 6.
        shadowOf(pay).receiveResult(request.intent, shadowOf(delay).getResultCode(), shadowOf(delay).getResultIntent());
        PayTest.assertPaid(pay, id, "挂账", 6);
    }

    @Test
    public void aMemberIsAttachedRechargedWhenShortAndPaysFromStoredValue() throws Exception {
        MainActivity main = App.login();
        setFloat();
        String id = confirmedOrder("T09", "F201", 20);   // 760.0, more than 陈明's balance
        PayActivity pay = openPay(main, id);
        pay.findViewById(R.id.vip).performClick();
        // The member dialog is a DialogFragment tagged vip-payment, and waitFragment returns it
        // only once its dialog exists.
        DialogFragment attach = (DialogFragment) waitFragment(pay, "vip-payment");
        ((TextView) attach.getView().findViewById(R.id.phone_number)).setText("13900000001");
        attach.getView().findViewById(R.id.confirm).performClick();
        // After the phone is confirmed, the same dialog changes to a member summary with an apply
        // button, which is found through getDialog.
        App.waitUntil("member summary", () -> attach.getDialog().findViewById(R.id.confirm_apply) != null);
        attach.getDialog().findViewById(R.id.confirm_apply).performClick();
        // Once the member is on the order, the vip button's text changes to the balance label.
        App.waitUntil("attached", () -> text(pay, R.id.vip).startsWith("会员余额"));
        double payable = order(id).getAmountPayable();

        // Paying from a balance that is too small first opens the not-enough confirm, and its
        // positive button leads on to the recharge form.
        pay.findViewById(R.id.item_vip).performClick();
        android.app.AlertDialog shortOf = confirmDialog();
        assertEquals(pay.getString(R.string.hint_balance_not_enough), shadowOf(shortOf).getMessage().toString());
        shortOf.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        android.view.View form = waitFragment(pay, "recharge").getView();
        ((TextView) form.findViewById(R.id.recharge_amount)).setText(String.valueOf(payable + 100));
        row(form.findViewById(R.id.pay_type), 0).performClick();   // cash
        form.findViewById(R.id.confirm_recharge).performClick();
        // With no printer connected, the recharge ends in this toast, which serves as the
        // completion signal.
        App.waitUntil("recharged", () -> pay.getString(R.string.hint_vip_recharge_no_printer).equals(App.toast()));
        // The new balance is read from the server, so the shown text and the final deduction are
        // both checked against the same number.
        double balance = memberBalance("13900000001");
        App.waitUntil("new balance shown", () -> text(pay, R.id.vip).equals(String.format(pay.getString(R.string.pay_balance), balance)));

        pay.findViewById(R.id.item_vip).performClick();
        // The payment dialog reuses the vip-payment tag, so the wait needs a fragment other than
        // the earlier attach instance.
        App.waitUntil("payment dialog", () -> pay.getSupportFragmentManager().findFragmentByTag("vip-payment") != attach
                && pay.getSupportFragmentManager().findFragmentByTag("vip-payment") != null);
        DialogFragment payDialog = (DialogFragment) waitFragment(pay, "vip-payment");
        assertEquals("13900000001", ((TextView) payDialog.getView().findViewById(R.id.phone_number)).getText().toString());
        payDialog.getView().findViewById(R.id.send).performClick();
        String[] code = {null};
        // smsCode parses the server's log. The assignment inside the condition keeps the found
        // code for the next step.
        App.waitUntil("sms", () -> (code[0] = smsCode("13900000001")) != null);
        ((TextView) payDialog.getView().findViewById(R.id.verification_code)).setText(code[0]);
        // Entering the six digits verifies the code with no further tap, and the success toast
        // marks it.
        App.waitUntil("verified", () -> pay.getString(R.string.hint_vip_verify_success).equals(App.toast()));
        payDialog.getView().findViewById(R.id.confirm).performClick();
        PayTest.assertPaid(pay, id, "会员卡", 5);
        // Stored value must drop by exactly the payable, within 0.001 to allow for double
        // rounding.
        assertEquals(balance - payable, memberBalance("13900000001"), 0.001);
    }

    /** The member's stored value on the stand-in (its members list). */
    static double memberBalance(String tel) {
        // Each call fetches and scans the whole member list for the store's user id; an unknown
        // phone fails the test.
        for (VipData v : ApiClient.getInstance().getApi().getMemberList(Global.store.getPtuser_ids()).blockingFirst().data) {
            if (tel.equals(v.phoneNumber)) return v.totalBalance;
        }
        throw new AssertionError(tel);
    }

    /** The list's row at position, laid out as the screen shows it. */
    static android.view.View row(RecyclerView list, int position) {
        // RecyclerView creates no view holders until it is measured and laid out, so a 1080 by
        // 1920 pass is forced first. A position beyond the laid-out rows has no holder and fails
        // here.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The latest SMS code the stand-in "sent" to this phone (its log, as the SMS gateway delivers it). */
    static String smsCode(String tel) {
        try {
            // The lazy match takes the first six-digit run after each sms line for this phone.
            // Looping find() keeps the last match, so the latest code wins, and the result is null
            // when none is logged.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("sms to " + tel + ": .*?(\\d{6})").matcher(StandIn.log());
            String code = null;
            while (m.find()) code = m.group(1);
            return code;
        } catch (Exception e) {
            // A failure reading the log is rethrown unchecked, which waitUntil treats as not yet.
            throw new IllegalStateException(e);
        }
    }

    static android.support.v4.app.Fragment waitFragment(android.support.v4.app.FragmentActivity a, String tag) {
        // The fragment can be found by tag before its dialog exists, so both are awaited. The cast
        // fails if the tag belongs to a fragment that is not a DialogFragment.
        App.waitUntil(tag, () -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The cashier menu's item, as a tap on it. */
    static void menu(MainActivity main, int item) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The toolbar's menu is filled only after the cashier tab opens, so the item is awaited.
        // performIdentifierAction then runs the handler a tap would.
        App.waitUntil("cashier menu", () -> toolbar.getMenu().findItem(item) != null);
        toolbar.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void theCashFloatIsShownAndChangedFromTheCashierMenu() {
        MainActivity main = App.login();
        setFloat();
        main.findViewById(R.id.cash).performClick();
        App.waitUntil("cashier grid", () -> main.findViewById(R.id.pull_grid_table) != null);
        menu(main, R.id.item_change);
        DialogFragment dialog = (DialogFragment) waitFragment(main, "set-change");
        TextView count = dialog.getDialog().findViewById(R.id.count);
        // The dialog fills in the float from the server after it opens, so the 200 set above shows
        // as 200.0.
        App.waitUntil("float shown", () -> "200.0".equals(count.getText().toString()));
        assertEquals(Global.user.getRealName(), ((TextView) dialog.getDialog().findViewById(R.id.current_cashier)).getText().toString());
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) dialog.getDialog();
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();   // unlocks the field
        count.setText("150");
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The new float is confirmed on the server for this client, where 150 comes back as 150.0.
        App.waitUntil("float changed", () -> "150.0".equals(ApiClient.getInstance().getApi().getChange(Global.getClientId()).blockingFirst().data.getSmall_change()));
    }

    @Test
    public void theShiftIsHandedToTheNextCashierAndLogsOut() {
        MainActivity main = App.login();
        main.findViewById(R.id.cash).performClick();
        App.waitUntil("cashier grid", () -> main.findViewById(R.id.pull_grid_table) != null);
        menu(main, R.id.item_shift);
        ShiftActivity shift = App.started(ShiftActivity.class);
        RecyclerView staff = shift.findViewById(R.id.staffs);
        // The seeded staff yields exactly one next cashier.
        App.waitUntil("next cashiers", () -> staff.getAdapter().getItemCount() == 1);
        assertEquals("张收银", ((TextView) row(staff, 0).findViewById(R.id.staff_name)).getText().toString());
        shift.findViewById(R.id.confirm).performClick();
        // Confirming the handover logs out, so LoginActivity must be the next activity the app
        // starts.
        App.started(LoginActivity.class);
    }

    @Test
    public void thePayScreenOpensTheOrderAndClearsTheTable() {
        MainActivity main = App.login();
        String id = confirmedOrder("T09", "F101", 1);
        PayActivity pay = openPay(main, id);
        Toolbar toolbar = pay.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.item_print_order, 0);   // no printer connected: only the print data is fetched
        toolbar.getMenu().performIdentifierAction(R.id.item_show_order, 0);
        OrderDetailActivity detail = App.started(OrderDetailActivity.class);
        // The detail screen receives the order through the order-id extra.
        assertEquals(id, detail.getIntent().getStringExtra("order-id"));
        pay.findViewById(R.id.clear_table).performClick();
        // Clearing the table is confirmed only by its toast.
        App.waitUntil("cleared", () -> pay.getString(R.string.hint_clear_table).equals(App.toast()));
    }
}
