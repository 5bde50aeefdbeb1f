/*
 * Exercises the take-out order screen and the take-out settings under Robolectric, against the
 * orders seeded on the StandIn server. It checks card labels and buttons, tab, date and platform
 * filters, delivery and crowdsourcing, refund and cancel requests, reminder replies, printing, and
 * messages relayed through the MQTT broker. Each test starts from a login and reaches the screen
 * through the home grid. An order is found by its number among RecyclerView rows laid out in one
 * tall pass, and each order is two adjacent rows: a header row and an action row. Dialogs are
 * found by fragment tag and waited for with App.waitUntil.
 */
package com.zx.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.zx.cy.bean.TakeOutOrderBeam;
import com.zx.cy.model.Global;
import com.zx.cy.view.LeftActivity;
import com.zx.cy.view.MainActivity;
import com.zx.cy.model.db.MessageInfo;
import com.zx.cy.mqtt.MqttManager;
import com.zx.cy.mqtt.callback.ConnectCallback;
import com.zx.cy.view.takeout.TakeOutIntentServer;
import com.zx.cy.view.takeout.TakeOutReceiver;
import com.zx.cy.view.takeout.TakeOutOrderActivity;
import com.zx.cy.view.takeout.setting.TakeOutActivity;
import com.zx.cy.view.takeout.setting.TakeOutWebViewActivity;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

/** Take-out orders and take-out settings, from the start against the stand-in (seed/takeout.json). */
@RunWith(RobolectricTestRunner.class)
public class TakeOutTest {

    /** MqttManager is a process singleton that keeps its first message handler (and that test's Application):
     * each test is a fresh process here, so it starts without one. */
    @Before
    public void freshMqttHandler() throws Exception {
        // Clears MqttManager's private callback field on the singleton, so the app binds a new
        // handler tied to this test's Application.
        java.lang.reflect.Field handler = MqttManager.class.getDeclaredField("callback");
        handler.setAccessible(true);
        handler.set(MqttManager.getInstance(), null);
    }

    @Test
    public void orderListShowsTabsFiltersDatesCountAndTotal() {
        TakeOutOrderActivity a = open();
        // The count shown must equal the number of order headers, and the total must equal the sum
        // of their price rows.
        assertCountAndTotal(a);
        click(a, R.id.history_order);
        // The history tab shows the finished TO113 and drops TO101, which is still in progress.
        App.waitUntil("history: a finished order", () -> card(a, "TO113") != null && card(a, "TO101") == null);
        assertNull("yesterday's order is outside today's range", card(a, "TO115"));
        assertCountAndTotal(a);
        // start date: yesterday 00:05, picked in the dialog (zero-padded as the server's times)
        DateTime y = new DateTime().minusDays(1);
        click(a, R.id.data_start);
        android.app.Dialog picker = ShadowAlertDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(y.getYear(), y.getMonthOfYear() - 1, y.getDayOfMonth());
        ((TimePicker) picker.findViewById(R.id.time_picker)).setCurrentHour(0);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setCurrentMinute(5);
        tap(picker.findViewById(R.id.affirm));
        // The field shows the picked moment with zero seconds, in the same pattern the server
        // uses.
        assertEquals(y.toString("yyyy-MM-dd") + " 00:05:00", text(a, R.id.data_start));
        click(a, R.id.seek);
        App.waitUntil("yesterday's order found", () -> card(a, "TO115") != null);
        // Meituan filter: only Meituan cards; pressed again, all
        click(a, R.id.meituan);
        // The 美团 filter shows only takeOutFlag-1 cards, so TO115 from the other platform
        // disappears; pressing it again lifts the filter.
        App.waitUntil("Meituan only", () -> card(a, "TO115") == null && card(a, "TO111") != null);
        click(a, R.id.meituan);
        App.waitUntil("all again", () -> card(a, "TO115") != null);
        // The chargeback tab shows refunded orders such as TO111 and leaves out finished ones such
        // as TO113.
        click(a, R.id.chargeback);
        App.waitUntil("refund tab", () -> card(a, "TO111") != null && card(a, "TO113") == null);
        // the end date is checked too: an empty one sends nothing
        ((TextView) a.findViewById(R.id.data_end)).setText("");
        click(a, R.id.seek);
        // The empty end date is caught on the device, before any request is sent.
        assertTrue("开始时间或结束时间不能为空", toasted("开始时间或结束时间不能为空"));
    }

    @Test
    public void statusRulesShowEachAction() {
        TakeOutOrderActivity a = open();
        // Formatted like the server's times, so the app can measure how long ago the order was
        // confirmed.
        String confirmed5MinAgo = new DateTime().minusMinutes(5).toString("yyyy-MM-dd HH:mm:ss");
        // showOrders is fed parsed beans directly, with no server. Each bean gives its ids,
        // takeOutFlag, status and shippingType.
        a.showOrders(beans("[" + bean("R1", 1, 1, 0) + "," + bean("R2", 1, 2, 0) + "," + bean("R7", 1, 7, 0) + ","
                + bean("R71", 1, 7, 1) + "," + bean("R72", 1, 7, 2) + "," + bean("R10", 1, 10, 2) + "," + bean("R11", 1, 11, 1) + ","
                + bean("R8", 1, 8, 0) + "," + bean("R9", 2, 9, 0) + "," + bean("R0", 1, 0, 0) + "," + bean("R4", 1, 4, 0) + ","
                + bean("R5", 2, 5, 0) + ","
                + bean("E7", 2, 7, 0).replace("\"orderConfirmTime\":\"\"", "\"orderConfirmTime\":\"" + confirmed5MinAgo + "\"") + "]"));
        // For example, R2 (status 2) hides its label but offers 配送, while R9 (status 9) shows 申请退款
        // with no action and no cancel button.
        Object[][] rules = {  // id, status label (null: hidden), action button (null: hidden), cancel button shown
                {"R1", "新订单", "确认订单", true}, {"R2", null, "配送", true}, {"R7", "配送中", "配送完成", true},
                {"R71", "配送中", "取消配送", true}, {"R72", "配送中", "众包配送", true}, {"R10", "等待接单", "众包配送", true},
                {"R11", "等待取餐", "取消配送", true}, {"R8", "已送达", null, true}, {"R9", "申请退款", null, false},
                {"R0", "申请取消", null, false}, {"R4", "已取消", null, false}, {"R5", "已完成", null, false}};
        for (Object[] r : rules) {
            View[] c = card(a, (String) r[0]);
            TextView status = c[0].findViewById(R.id.status);
            // A hidden label counts as null, so a hidden view still holding text does not fail the
            // check.
            assertEquals(r[0] + " label", r[1], status.getVisibility() == View.VISIBLE ? status.getText().toString() : null);
            TextView action = c[1].findViewById(R.id.onfirm_order);
            assertEquals(r[0] + " action", r[2], action.getVisibility() == View.VISIBLE ? action.getText().toString() : null);
            assertEquals(r[0] + " cancel", r[3], c[1].findViewById(R.id.cancel_order).getVisibility() == View.VISIBLE);
        }
        // The flag text follows takeOutFlag: 1 shows 美团 and 2 shows 饿了么.
        assertEquals("美团", ((TextView) card(a, "R1")[0].findViewById(R.id.take_out_flag)).getText().toString());
        assertEquals("饿了么", ((TextView) card(a, "R9")[0].findViewById(R.id.take_out_flag)).getText().toString());
        // an Eleme order delivered by the shop can be completed 15 minutes after it was accepted
        tap(card(a, "E7")[1].findViewById(R.id.onfirm_order));
        assertTrue("确认订单15分钟后才能完成配送，还需10分钟", toasted("确认订单15分钟后才能完成配送，还需10分钟"));
    }

    @Test
    public void acceptAndCancelOrders() {
        TakeOutOrderActivity a = open();
        tap(card(a, "TO101")[1].findViewById(R.id.onfirm_order));
        // Once accepted, TO101's action button changes from confirming the order to 配送.
        App.waitUntil("accepted", () -> toasted("确认成功") && "配送".equals(action(a, "TO101")));
        tap(card(a, "TO102")[1].findViewById(R.id.cancel_order));
        DialogFragment cancel = dialog(a, "tack_out_cancel");
        Spinner reasons = cancel.getDialog().findViewById(R.id.spinner);
        // The spinner lists the order's own platform's reasons. setSelection with false picks the
        // third one without animating.
        assertEquals("商家超时接单", reasons.getItemAtPosition(0));  // Meituan's own reasons (codes from 2001)
        reasons.setSelection(2, false);
        tap(cancel.getDialog().findViewById(R.id.affirm));
        // A cancelled order leaves the valid tab and then shows as 已取消 in history.
        App.waitUntil("cancelled order leaves the valid tab", () -> card(a, "TO102") == null);
        click(a, R.id.history_order);
        App.waitUntil("in history, cancelled", () -> card(a, "TO102") != null && "已取消".equals(label(a, "TO102")));
    }

    @Test
    public void deliveryBySelfPlatformRiderAndComplete() {
        TakeOutOrderActivity a = open();
        // Meituan: own courier picked from the list
        tap(card(a, "TO103")[1].findViewById(R.id.onfirm_order));
        // The delivery choice dialog shows the platform-rider option for this takeOutFlag-1 order.
        DialogFragment kinds = dialog(a, "distribution_list");
        assertEquals(View.VISIBLE, kinds.getDialog().findViewById(R.id.meituan).getVisibility());
        tap(kinds.getDialog().findViewById(R.id.oneself));
        DialogFragment couriers = dialog(a, "take_out_distribution");
        RecyclerView list = couriers.getDialog().findViewById(R.id.recycler);
        // The courier list loads after the dialog opens, so the test waits for both entries.
        App.waitUntil("couriers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name));
        tap(list.findViewHolderForAdapterPosition(1).itemView);  // a tap on another courier's row moves the choice there
        // The rows are laid out again so the holders show the choice after it moved; only one
        // courier stays checked.
        layout(list);
        assertFalse(((CheckBox) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).isChecked());
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).isChecked());
        tap(couriers.getDialog().findViewById(R.id.affirm));
        // Choosing an own courier puts the order in 配送中, with 配送完成 as its next action.
        App.waitUntil("self delivery", () -> "配送中".equals(label(a, "TO103")) && "配送完成".equals(action(a, "TO103")));
        // Meituan's rider, then its cancel
        tap(card(a, "TO114")[1].findViewById(R.id.onfirm_order));
        tap(dialog(a, "distribution_list").getDialog().findViewById(R.id.meituan));
        App.waitUntil("rider asked", () -> "等待取餐".equals(label(a, "TO114")) && "取消配送".equals(action(a, "TO114")));
        // While the platform rider is awaited, the action button cancels the request and brings
        // back 配送.
        tap(card(a, "TO114")[1].findViewById(R.id.onfirm_order));
        App.waitUntil("rider cancelled", () -> "配送".equals(action(a, "TO114")));
        // Eleme without its delivery contract: no platform option, the shop delivers
        tap(card(a, "TO105")[1].findViewById(R.id.onfirm_order));
        DialogFragment eleme = dialog(a, "distribution_list");
        // The platform option is made INVISIBLE, not GONE, for an order from the other platform
        // without a delivery contract.
        assertEquals(View.INVISIBLE, eleme.getDialog().findViewById(R.id.meituan).getVisibility());
        tap(eleme.getDialog().findViewById(R.id.oneself));
        App.waitUntil("Eleme self delivery", () -> "配送完成".equals(action(a, "TO105")));
        // complete an order the shop delivers (accepted 45 minutes ago)
        tap(card(a, "TO106")[1].findViewById(R.id.onfirm_order));
        // Completing delivery takes the order off the valid tab.
        App.waitUntil("done", () -> card(a, "TO106") == null);
    }

    @Test
    public void crowdsourcingWithTipLimits() {
        TakeOutOrderActivity a = open();
        tap(card(a, "TO104")[1].findViewById(R.id.onfirm_order));
        tap(dialog(a, "distribution_list").getDialog().findViewById(R.id.crowdsourcing));
        android.support.v4.app.DialogFragment crowd = crowd(a);
        View v = crowd.getView();
        // The fee is filled in after it loads; for this platform the tip may be 0 to 20.
        App.waitUntil("fee", () -> "6.5".equals(((TextView) v.findViewById(R.id.tip)).getText().toString()));
        assertEquals("小费(0-20元)", ((TextView) v.findViewById(R.id.tip_text)).getText().toString());
        // The cancel button is hidden for a first publish and shown only once crowdsourcing is
        // running.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.cancel_crowdsourcing).getVisibility());
        ((EditText) v.findViewById(R.id.giving_tips)).setText("25");
        tap(v.findViewById(R.id.affirm));
        // 25 is above the upper bound of 20, so the request is refused on the device.
        assertTrue("小费须在0到20元之间", toasted("小费须在0到20元之间"));
        ((EditText) v.findViewById(R.id.giving_tips)).setText("3");
        tap(v.findViewById(R.id.affirm));
        App.waitUntil("published", () -> "等待接单".equals(label(a, "TO104")) && "众包配送".equals(action(a, "TO104")));
        // raise the tip: it must exceed the current one
        tap(card(a, "TO104")[1].findViewById(R.id.onfirm_order));
        android.support.v4.app.DialogFragment raise = crowd(a);
        View r = raise.getView();
        // The raise dialog starts from the current tip of 3, so 2 is refused because a raise must
        // be higher.
        assertEquals("3", ((EditText) r.findViewById(R.id.giving_tips)).getText().toString());
        assertEquals(View.VISIBLE, r.findViewById(R.id.cancel_crowdsourcing).getVisibility());
        ((EditText) r.findViewById(R.id.giving_tips)).setText("2");
        tap(r.findViewById(R.id.affirm));
        assertTrue("新小费须高于订单当前小费", toasted("新小费须高于订单当前小费"));
        ((EditText) r.findViewById(R.id.giving_tips)).setText("5");
        // A reload builds new item objects, so a different object for TO104 proves the list was
        // reloaded after the raise.
        Object shown = item(a, "TO104");
        tap(r.findViewById(R.id.affirm));
        App.waitUntil("tip raised, list reloaded", () -> item(a, "TO104") != shown);
        tap(card(a, "TO104")[1].findViewById(R.id.onfirm_order));
        View c = crowd(a).getView();
        assertEquals("5", ((EditText) c.findViewById(R.id.giving_tips)).getText().toString());
        // Cancelling crowdsourcing takes the order back to 配送 as its action.
        tap(c.findViewById(R.id.cancel_crowdsourcing));
        App.waitUntil("crowdsourcing cancelled", () -> "配送".equals(action(a, "TO104")));
        // Eleme: whole yuan 1-8
        tap(card(a, "TO116")[1].findViewById(R.id.onfirm_order));
        View e = crowd(a).getView();
        App.waitUntil("Eleme fee", () -> "5".equals(((TextView) e.findViewById(R.id.tip)).getText().toString()));
        // This platform takes whole yuan from 1 to 8, and an empty tip is refused.
        assertEquals("小费(1-8元)", ((TextView) e.findViewById(R.id.tip_text)).getText().toString());
        ((EditText) e.findViewById(R.id.giving_tips)).setText("");
        tap(e.findViewById(R.id.affirm));
        assertTrue("小费须在1到8元之间", toasted("小费须在1到8元之间"));
    }

    @Test
    public void refundAndCancelRequestsAndRefundDetails() {
        TakeOutOrderActivity a = open();
        // the customer's refund request, agreed
        tap(card(a, "TO109")[0].findViewById(R.id.status));
        DialogFragment refund = dialog(a, "");
        assertEquals("菜品洒了", ((TextView) refund.getDialog().findViewById(R.id.retreat_reason)).getText().toString());
        // Agreeing to the refund moves the order from the valid tab to the chargeback tab as 已退单.
        tap(refund.getDialog().findViewById(R.id.consent));
        App.waitUntil("refunded: off the valid tab", () -> card(a, "TO109") == null);
        click(a, R.id.chargeback);
        App.waitUntil("refunded", () -> "已退单".equals(label(a, "TO109")));
        tap(card(a, "TO109")[0].findViewById(R.id.status));
        DialogFragment details = dialog(a, "take_out_charge_back");
        // The refund details name the logged-in user as the operator, with the customer's reason.
        assertEquals(Global.user.getRealName(), ((TextView) details.getDialog().findViewById(R.id.retreat_operator)).getText().toString());
        assertEquals("菜品洒了", ((TextView) details.getDialog().findViewById(R.id.retreat_reason)).getText().toString());
        // The details dialog is dismissed so it cannot be found again by later dialog lookups.
        details.dismiss();
        click(a, R.id.valid_order);
        App.waitUntil("valid tab", () -> card(a, "TO110") != null);
        // the customer's cancel request, refused with a typed reason
        tap(card(a, "TO110")[0].findViewById(R.id.status));
        DialogFragment ask = dialog(a, "select_cancel");
        assertEquals("地址填错了", ((TextView) ask.getDialog().findViewById(R.id.retreat_reason)).getText().toString());
        // Refusing reveals the reason spinner. Choosing 其它原因 requires a typed reason, so an empty
        // one is refused with a toast.
        tap(ask.getDialog().findViewById(R.id.cancel));
        Spinner reason = ask.getDialog().findViewById(R.id.reason);
        reason.setSelection(3, false);
        assertEquals("其它原因", reason.getSelectedItem());
        tap(ask.getDialog().findViewById(R.id.affirm));
        assertTrue("原因不能为空", toasted("原因不能为空"));
        ((EditText) ask.getDialog().findViewById(R.id.other_reason)).setText("已出餐");
        tap(ask.getDialog().findViewById(R.id.affirm));
        // After the refusal the order carries on, with 配送 as its action.
        App.waitUntil("request refused, order goes on", () -> "配送".equals(action(a, "TO110")));
    }

    @Test
    public void replyToReminderAndPrint() throws Exception {
        TakeOutOrderActivity a = open();
        View reminder = card(a, "TO112")[0].findViewById(R.id.reminder);
        // The reminder marker shows when the customer has reminded the shop about the order.
        assertEquals(View.VISIBLE, reminder.getVisibility());
        tap(reminder);
        DialogFragment reply = dialog(a, "take_out_reminder");
        ((Spinner) reply.getDialog().findViewById(R.id.spinner)).setSelection(1, false);
        tap(reply.getDialog().findViewById(R.id.reminder_consent));
        // Once a reply is sent, the marker is GONE.
        App.waitUntil("reminder answered", () -> card(a, "TO112")[0].findViewById(R.id.reminder).getVisibility() == View.GONE);
        // print: the till's printer is not connected, the server prints it
        tap(card(a, "TO112")[1].findViewById(R.id.printer_order));
        App.waitUntil("print sent", () -> toasted("已发送打印请求"));
        // The print log on the server must hold a job for TO112.
        assertTrue(get("standin/takeout/prints").contains("\"orderId\":\"TO112\""));
    }

    @Test
    public void newOrderAutoPrintAndPlatformStatusFromTheBroker() throws Exception {
        MainActivity main = App.login();
        TakeOutActivity settings = settings(main);
        // Tapping toggles the setting, so it is tapped only when unchecked, leaving printing
        // switched on.
        if (!((android.widget.CheckBox) settings.findViewById(R.id.print)).isChecked()) tap(settings.findViewById(R.id.print));
        assertTrue(Global.TAKE_OUT_PRINT);
        App.startedServices();
        // The server creates a new flag-1 order and returns its id; the app learns of it through
        // the broker.
        String id = StandIn.post("standin/takeout/newOrder?takeOutFlag=1");
        Intent[] started = new Intent[1];
        App.waitUntil("print service started by MQTT type 8", () -> {
            Intent i;
            // Takes every queued started service and keeps the last TakeOutIntentServer intent.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (i.getComponent().getClassName().equals(TakeOutIntentServer.class.getName())) started[0] = i;
            }
            return started[0] != null;
        });
        assertEquals(id, started[0].getStringExtra("oid"));
        // Runs the service's work synchronously, through create, handleIntent and destroy, and
        // then checks that its print reached the server.
        Robolectric.buildIntentService(TakeOutIntentServer.class, started[0]).create().handleIntent().destroy();
        assertTrue(get("standin/takeout/prints").contains("\"orderId\":\"" + id + "\""));
        // platform status (type 7): closing the Meituan shop comes back through the broker to every device
        tap(settings.findViewById(R.id.meituan_switch));
        App.waitUntil("closed", () -> toasted("闭店成功") && Global.store.getMeituanStatus() == 2);
        // The close is confirmed by a broadcast with bindingStatusAction whose MessageInfo carries
        // a status of 2.
        App.waitUntil("type 7 relayed by TakeOutReceiver", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> TakeOutReceiver.bindingStatusAction.equals(i.getAction())
                        && ((MessageInfo) i.getSerializableExtra("msg")).getMettuanStatus() == 2));
        assertEquals("美团：已闭店", ((TextView) settings.findViewById(R.id.meituan_switch)).getText().toString());
        // a reconnect does not register the receiver again
        new ConnectCallback(RuntimeEnvironment.getApplication()).onSuccess(null);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(TakeOutReceiver.statusAction)).size());
        // a failed connect schedules its retry and returns at once: the main thread is not held
        long failedAt = System.nanoTime();
        new ConnectCallback(RuntimeEnvironment.getApplication()).onFailure(null, null);
        // The call must return within 400 ms, which shows the retry does not sleep on this thread.
        assertTrue(System.nanoTime() - failedAt < 400_000_000L);
    }

    @Test
    public void takeOutSettings() throws Exception {
        MainActivity main = App.login();
        TakeOutActivity s = settings(main);
        assertEquals("饿了么：营业中", ((TextView) s.findViewById(R.id.eleme_switch)).getText().toString());
        tap(s.findViewById(R.id.eleme_switch));
        App.waitUntil("Eleme closed", () -> "饿了么：已闭店".equals(((TextView) s.findViewById(R.id.eleme_switch)).getText().toString()));
        tap(s.findViewById(R.id.eleme_switch));
        // Closing, then reopening, flips the label and the store's status, which is 1 once the
        // shop is open again.
        App.waitUntil("Eleme open", () -> toasted("开店成功") && Global.store.getElemeStatus() == 1);
        // bind an Eleme shop id
        ((android.support.v7.widget.Toolbar) s.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.shop_no, 0);
        DialogFragment shop = dialog(s, "take_out_eleme");
        ((EditText) shop.getDialog().findViewById(R.id.shop_number)).setText("160275");
        tap(shop.getDialog().findViewById(R.id.affirm));
        // A successful bind closes the dialog, so the fragment is no longer added.
        App.waitUntil("bound", () -> !shop.isAdded());
        // remove the Meituan binding: its page, with the server's token
        ((android.support.v7.widget.Toolbar) s.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.remove_binding, 0);
        TakeOutWebViewActivity page = App.started(TakeOutWebViewActivity.class);
        // The page must load the unbinding address built from the sign key, business id and token
        // that the server returned.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.take_out_web)).getLastLoadedUrl()
                .startsWith("https://open-erp.meituan.com/releasebinding?signKey=mt-sign-7f3a&businessId=2&appAuthToken=mt-token-5c21"));
        // Eleme's authorization page, from the server
        tap(s.findViewById(R.id.eleme));
        TakeOutWebViewActivity auth = App.started(TakeOutWebViewActivity.class);
        // The authorization page carries the store's ptuser_ids as its state parameter.
        assertTrue(shadowOf((android.webkit.WebView) auth.findViewById(R.id.take_out_web)).getLastLoadedUrl()
                .contains("state=" + Global.store.getPtuser_ids()));
    }

    // ---- helpers

    /** Login, then the home grid's takeaway button; waits for the first load. */
    private static TakeOutOrderActivity open() {
        MainActivity main = App.login();
        App.waitUntil("home grid", () -> main.findViewById(R.id.takeaway) != null);
        tap(main.findViewById(R.id.takeaway));
        TakeOutOrderActivity a = App.started(TakeOutOrderActivity.class);
        // The order count is empty until the first load finishes, so non-empty text marks the list
        // as ready.
        App.waitUntil("orders", () -> !text(a, R.id.blanket_order).isEmpty());
        return a;
    }

    private static TakeOutActivity settings(MainActivity main) {
        App.waitUntil("home grid", () -> main.findViewById(R.id.setting) != null);
        tap(main.findViewById(R.id.setting));
        LeftActivity hub = App.started(LeftActivity.class);
        tap(hub.findViewById(R.id.left_takeout));
        return App.started(TakeOutActivity.class);
    }

    private static void assertCountAndTotal(TakeOutOrderActivity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        layout(list);
        int cards = 0;
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows with an order number are headers and are counted. Every other row contributes
            // its own price, found without looking into the food lines.
            if (row.findViewById(R.id.order_number) != null) cards++;
            else total = total.add(new BigDecimal(((TextView) own(row, R.id.price)).getText().toString()));
        }
        assertEquals(String.valueOf(cards), text(a, R.id.blanket_order));
        // compareTo ignores scale, so 30 and 30.00 count as equal.
        assertEquals("total " + total, 0, total.compareTo(new BigDecimal(text(a, R.id.aggregate_amount))));
    }

    /** The list's item (an order's card) behind the order's row; a reload makes new ones. */
    private static Object item(TakeOutOrderActivity a, String ids) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        View row = card(a, ids)[0];
        // The row's position in the list is mapped back to the FlexibleAdapter item at that
        // position.
        return ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) list.getAdapter()).getItem(list.getChildAdapterPosition(row));
    }

    /** The view with this id in the order's row itself, not in its food lines (which reuse ids). */
    private static View own(View v, int id) {
        if (v.getId() == id) return v;
        // The search stops at the nested food list (recyle), whose rows reuse the same ids.
        if (!(v instanceof android.view.ViewGroup) || v.getId() == R.id.recyle) return null;
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = own(((android.view.ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The order's card: {header row, action row}, or null when the list does not show it. */
    private static View[] card(TakeOutOrderActivity a, String ids) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // A position without a bound holder, or a row without an order number, is skipped.
            TextView number = h == null ? null : h.itemView.findViewById(R.id.order_number);
            if (number != null && ids.equals(number.getText().toString()))
                return new View[]{h.itemView, list.findViewHolderForAdapterPosition(i + 1).itemView};
        }
        return null;
    }

    private static String label(TakeOutOrderActivity a, String ids) {
        View[] c = card(a, ids);
        TextView t = c == null ? null : c[0].findViewById(R.id.status);
        // Returns null when the card is missing or its label is hidden.
        return t == null || t.getVisibility() != View.VISIBLE ? null : t.getText().toString();
    }

    private static String action(TakeOutOrderActivity a, String ids) {
        View[] c = card(a, ids);
        TextView t = c == null ? null : c[1].findViewById(R.id.onfirm_order);
        return t == null || t.getVisibility() != View.VISIBLE ? null : t.getText().toString();
    }

    /** Lays every row out (a tall list), so each has its view holder. */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200000);
    }

    private static DialogFragment dialog(android.app.Activity a, String tag) {
        DialogFragment[] f = new DialogFragment[1];
        App.waitUntil("dialog " + tag, () -> {
            // Pending fragment transactions are run first, so a dialog that has just been
            // committed can be found by its tag.
            a.getFragmentManager().executePendingTransactions();
            Fragment found = a.getFragmentManager().findFragmentByTag(tag);
            // Only a fragment that is added and has created its Dialog counts, since tests go on
            // to read views from it.
            f[0] = found instanceof DialogFragment && found.isAdded() && ((DialogFragment) found).getDialog() != null ? (DialogFragment) found : null;
            return f[0] != null;
        });
        return f[0];
    }

    private static android.support.v4.app.DialogFragment crowd(TakeOutOrderActivity a) {
        android.support.v4.app.DialogFragment[] f = new android.support.v4.app.DialogFragment[1];
        App.waitUntil("crowdsourcing dialog", () -> {
            // This dialog lives in the support fragment manager and is ready once its view exists.
            a.getSupportFragmentManager().executePendingTransactions();
            android.support.v4.app.Fragment found = a.getSupportFragmentManager().findFragmentByTag("crowdsourcing");
            f[0] = found != null && found.isAdded() && found.getView() != null ? (android.support.v4.app.DialogFragment) found : null;
            return f[0] != null;
        });
        return f[0];
    }

    private static void click(android.app.Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View v) {
        App.tap(v);
    }

    /** Whether the app has shown this toast (others, as the MQTT subscription's, may come later). */
    private static boolean toasted(String text) {
        // Does not reset the toasts, so an earlier toast in the same test also matches.
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String bean(String ids, int flag, int status, int shippingType) {
        // The tip is fixed at "3", and the confirm time is left blank for
        // statusRulesShowEachAction to replace.
        return "{\"ids\":\"" + ids + "\",\"takeOutFlag\":" + flag + ",\"status\":" + status + ",\"shippingType\":" + shippingType
                + ",\"tip\":\"3\",\"remindId\":\"\",\"createdAt\":\"2026-01-01 10:00:00\",\"orderConfirmTime\":\"\",\"onlinePayment\":30,\"takeOutFoods\":[]}";
    }

    private static java.util.List<TakeOutOrderBeam.DataBean> beans(String json) {
        // Gson parses the JSON array, and Arrays.asList wraps it as a fixed-size list.
        return Arrays.asList(new Gson().fromJson(json, TakeOutOrderBeam.DataBean[].class));
    }

    private static String get(String path) throws Exception {
        // Reads the whole response body as UTF-8 over HTTPS from StandIn's host and REST port.
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + StandIn.HOST + ":" + StandIn.restPort() + "/" + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
