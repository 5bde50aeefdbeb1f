/*
 * Robolectric tests that drive the member screens from the home grid's vip button through to the
 * backend served by StandIn. Each test logs in, opens VipActivity, then clicks views and types
 * into fields the way a user would, and asserts on labels, list rows and toasts. The user
 * interface answers asynchronously, so every step that waits on data polls through App.waitUntil.
 * The private helpers at the bottom wrap the repeated waits: shown for a tagged fragment with a
 * built view, row for a bound RecyclerView row, and smsCode for a code read from StandIn's log.
 */
package com.zx.cy.view.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.zx.cy.model.Global;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.vip.detail.VipDetailsActivity;
import com.zx.menu.App;
import com.zx.menu.R;
import com.zx.menu.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/** The members jobs from the home grid's vip button, against the stand-in (seed/vip.json). */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    @Test
    public void memberListShowsTotalsAndRowsOpenDetailsAndRecharge() {
        VipActivity vip = openVip(App.login());
        RecyclerView list = vip.findViewById(R.id.recycler);
        // Every test waits for at least three rows before reading any of them, because rows bind
        // only after the member list request returns.
        App.waitUntil("members listed", () -> list.getAdapter().getItemCount() >= 3);
        // The total label must match the adapter's count, so it is built from whatever number of
        // members was loaded rather than from a fixed figure.
        assertEquals("会员总数：" + list.getAdapter().getItemCount(), text(vip, R.id.total_vip_count));
        View first = row(list, 0);
        assertEquals("13900000001", text(first, R.id.phone_number));
        assertEquals("金卡会员", text(first, R.id.member_level));

        // An unknown number is expected to leave the list as it is and only raise a toast, so the
        // first row captured earlier can still be clicked.
        search(vip, "66666666");
        assertEquals("未找到该会员", App.toast());
        first.findViewById(R.id.see).performClick();
        VipDetailsActivity details = App.started(VipDetailsActivity.class);
        App.waitUntil("details shown", () -> "88000001".equals(text(details, R.id.card_number)));
        assertEquals("金卡会员", text(details, R.id.vip_level));

        // The second row is the silver member, and the recharge form must be filled in with that
        // row's phone number and level.
        row(list, 1).findViewById(R.id.recharge).performClick();
        Fragment recharge = shown(vip, "recharge");
        assertEquals("13900000002", text(recharge.getView(), R.id.number));
        assertEquals("银卡会员", text(recharge.getView(), R.id.vip_level));
        ((TextView) recharge.getView().findViewById(R.id.recharge_amount)).setText(".");  // a lone decimal point is no amount
        recharge.getView().findViewById(R.id.confirm_recharge).performClick();
        // The check runs before any request is made, so the toast appears synchronously and needs
        // no wait.
        assertEquals(vip.getString(R.string.hint_vip_recharge_enter_amount), App.toast());
    }

    @Test
    public void registerChecksTheSmsCodeThenAddsThePlatformCustomer() throws Exception {
        VipActivity vip = openVip(App.login());
        RecyclerView list = vip.findViewById(R.id.recycler);
        App.waitUntil("members listed", () -> list.getAdapter().getItemCount() >= 3);
        int before = list.getAdapter().getItemCount();
        vip.findViewById(R.id.new_vip).performClick();
        View form = shown(vip, "vip-register").getView();
        ((TextView) form.findViewById(R.id.phone_number)).setText("13900000009");
        // The log length is taken before the send click, so smsCode reads only what was logged
        // afterwards and cannot pick up a code from an earlier test.
        int logged = StandIn.log().length();
        form.findViewById(R.id.send).performClick();
        String code = smsCode("13900000009", logged);

        ((TextView) form.findViewById(R.id.verification_code)).setText(code.equals("000000") ? "000001" : "000000");
        // No button is clicked here, so the code is checked as soon as it is typed.
        App.waitUntil("wrong code refused", () -> "验证码错误".equals(App.toast()));
        form.findViewById(R.id.register).performClick();
        assertEquals("请先完成手机号验证", App.toast());

        ((TextView) form.findViewById(R.id.verification_code)).setText(code);
        // Typing the correct code is what fills in the form from the platform customer for that
        // phone, including the name and birthday.
        App.waitUntil("platform customer filled in", () -> "周平".equals(text(form, R.id.vip_name)));
        assertEquals("1992-03-04 00:00:00", text(form, R.id.vip_birthday));
        // The second level card is picked, and after the reload the new member's row must show
        // that level.
        row(form.findViewById(R.id.vip_cards), 1).performClick();
        form.findViewById(R.id.register).performClick();
        // The list grows by exactly one and the new member is appended at index before, which is
        // the old count.
        App.waitUntil("list reloaded", () -> list.getAdapter().getItemCount() == before + 1);
        assertEquals("13900000009", text(row(list, before), R.id.phone_number));
        assertEquals("银卡会员", text(row(list, before), R.id.member_level));
        assertNull(vip.getSupportFragmentManager().findFragmentByTag("vip-register"));
    }

    @Test
    public void rechargeByCardCreditsCardAndGiftAndSaysThereIsNoPrinter() {
        VipActivity vip = openVip(App.login());
        RecyclerView list = vip.findViewById(R.id.recycler);
        App.waitUntil("members listed", () -> list.getAdapter().getItemCount() >= 3);
        // The balance is read before recharging. After the reload the same row must show it raised
        // by 110, the total that the first recharge card is expected to add as credit plus gift.
        double before = Double.parseDouble(text(row(list, 1), R.id.our_balance));
        // The range is switched to year first, so that a count label still showing the week after
        // the reload proves the list resets the range.
        pickRange(vip, R.id.year);
        recharge(vip, "88000002", 0, null);
        App.waitUntil("balance credited", () -> Double.parseDouble(text(row(list, 1), R.id.our_balance)) == before + 110);
        // the reloaded list counts the week again, under the week's label
        LocalDateTime monday = LocalDateTime.now().toLocalDate().with(DayOfWeek.MONDAY).atStartOfDay();
        // The week count is taken straight from the API: members whose startDate falls between
        // Monday 00:00:00 and the next Monday, excluding the next Monday itself.
        long week = ApiClient.getInstance().getApi().getMemberList(Global.store.getPtuser_ids()).blockingFirst().data.stream()
                .map(v -> LocalDateTime.parse(v.startDate, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")))
                .filter(t -> !t.isBefore(monday) && t.isBefore(monday.plusWeeks(1))).count();
        assertEquals(String.format(vip.getString(R.string.store_current_week_new_vip_count), week), text(vip, R.id.new_vip_count));
    }

    @Test
    public void detailsLockUnlockAndEditTheMember() {
        VipActivity vip = openVip(App.login());
        App.waitUntil("members listed", () -> ((RecyclerView) vip.findViewById(R.id.recycler)).getAdapter().getItemCount() >= 3);
        // Searching for an existing number opens the details screen directly, with no list click.
        search(vip, "13900000003");
        VipDetailsActivity details = App.started(VipDetailsActivity.class);
        // The third member starts out locked, so the lock button is expected to offer unlock.
        App.waitUntil("details shown", () -> "已锁定".equals(text(details, R.id.lock_state)));
        assertEquals("普通会员", text(details, R.id.vip_level));
        assertEquals("解锁", text(details, R.id.vip_lock));
        details.findViewById(R.id.vip_lock).performClick();
        App.waitUntil("unlocked", () -> "会员已解锁".equals(App.toast()));
        assertEquals("正常", text(details, R.id.lock_state));
        // Locking again puts the member back in its starting state, so other tests see it locked.
        details.findViewById(R.id.vip_lock).performClick();
        App.waitUntil("locked", () -> "会员已锁定".equals(App.toast()));

        details.findViewById(R.id.vip_edit).performClick();
        View form = shown(details, "vip-info").getView();
        // Both the phone number and all three level cards must be present before the form is
        // edited, or the card click below could land on an unbound row.
        App.waitUntil("member to edit loaded", () -> "13900000003".equals(text(form, R.id.phone_number))
                && ((RecyclerView) form.findViewById(R.id.vip_cards)).getAdapter().getItemCount() == 3);
        assertEquals("1979-02-14", text(form, R.id.vip_birthday));
        ((TextView) form.findViewById(R.id.vip_nickname)).setText("赵老板");
        // Choosing the second card changes the level to silver, which the reloaded details must
        // show.
        row(form.findViewById(R.id.vip_cards), 1).performClick();
        form.findViewById(R.id.vip_confirm).performClick();
        App.waitUntil("saved and reloaded", () -> "赵老板".equals(text(details, R.id.vip_nickname)));
        assertEquals("会员信息已修改", App.toast());
        assertEquals("银卡会员", text(details, R.id.vip_level));
    }

    /** A waiter without the revoke right gets 7004: a supervisor's name and password approve the retry. */
    @Test
    public void storedValueRecordsPrintAndRevokeWithSupervisor() {
        // The test logs in as waiter 01, who lacks the revoke right, so revoking takes the
        // supervisor path.
        VipActivity vip = openVip(App.login(App.MAIN, "01", "111111"));
        App.waitUntil("members listed", () -> ((RecyclerView) vip.findViewById(R.id.recycler)).getAdapter().getItemCount() >= 3);
        // Payment index 1 is expected to be the 银联 row, and the amount 20 gives a gift of 2.0,
        // which the detail fragment shows as ¥2.0.
        recharge(vip, "13900000002", 1, "20");
        vip.findViewById(R.id.vip_stored_value).performClick();
        // The stored-value tab replaces the content, so its views exist only once it is attached.
        App.waitUntil("stored-value tab", () -> vip.findViewById(R.id.num_edit) != null);
        ((SearchView) vip.findViewById(R.id.num_edit)).setQuery("13900000002", false);
        vip.findViewById(R.id.num_search).performClick();
        // The recycler is looked up again because the tab swap put a new list in place of the
        // member list.
        RecyclerView records = vip.findViewById(R.id.recycler);
        App.waitUntil("member's records", () -> records.getAdapter().getItemCount() >= 2
                && "20.0".equals(text(row(records, 0), R.id.stored_value_money)));
        assertEquals("银联", text(row(records, 0), R.id.pay_type));

        row(records, 0).performClick();
        View detail = shown(vip, "storedValue").getView();
        assertEquals("充值", text(detail, R.id.trade_type));
        assertEquals("¥2.0", text(detail, R.id.give_present));
        assertEquals("李服务员", text(detail, R.id.operator));
        row(records, 0).findViewById(R.id.printer).performClick();
        App.waitUntil("reprint without printer", () -> "未连接打印机".equals(App.toast()));

        row(records, 0).findViewById(R.id.revocation).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.waitUntil("supervisor asked", () -> vip.getSupportFragmentManager().findFragmentByTag("auth") != null);
        assertEquals("无撤销储值权限，请授权", App.toast());
        View auth = shown(vip, "auth").getView();
        ((TextView) auth.findViewById(R.id.username)).setText(App.MAIN);
        ((TextView) auth.findViewById(R.id.password)).setText(App.PASSWORD);
        auth.findViewById(R.id.confirm).performClick();
        App.waitUntil("revoked", () -> "撤销成功".equals(App.toast())
                && vip.getSupportFragmentManager().findFragmentByTag("auth") == null);
        App.waitUntil("today's records show the revoke", () -> records.getAdapter().getItemCount() >= 2
                && "-20.0".equals(text(row(records, 0), R.id.stored_value_money)));
    }

    @Test
    public void consumptionRecordsByNumberAndDateWithTotalsAndDetails() {
        VipActivity vip = openVip(App.login());
        vip.findViewById(R.id.vip_expense_detail).performClick();
        App.waitUntil("consumption tab", () -> vip.findViewById(R.id.date_edit) != null);
        ((SearchView) vip.findViewById(R.id.date_edit)).setQuery("88000002", false);
        vip.findViewById(R.id.num_search).performClick();
        // The card's bills total 85.5, all of it paid from stored value, with 4.5 of member
        // discounts.
        App.waitUntil("member's bills", () -> "85.5".equals(text(vip, R.id.stored_money)));
        assertEquals("85.5", text(vip, R.id.stored_pay));
        assertEquals("0.0", text(vip, R.id.no_stored_pay));
        assertEquals("4.5", text(vip, R.id.vip_discounts));
        RecyclerView records = vip.findViewById(R.id.recycler);
        row(records, 0).findViewById(R.id.details).performClick();
        View detail = shown(vip, "vipconsume").getView();
        assertEquals("DD20250902001", text(detail, R.id.order_number));
        assertEquals("会员卡", text(detail, R.id.mode_payment));
        assertEquals("¥85.5", text(detail, R.id.stored_value_is_collecteds));

        ((TextView) vip.findViewById(R.id.start_search)).setText("2025-01-01 00:00:00");
        ((TextView) vip.findViewById(R.id.end_search)).setText("2025-12-31 23:59:59");
        // Searching by date covers the whole of 2025. It raises the stored total from 85.5 to
        // 247.5 and adds 162.0 of non-stored payments.
        vip.findViewById(R.id.date_search).performClick();
        App.waitUntil("the year's bills", () -> "247.5".equals(text(vip, R.id.stored_money)));
        assertEquals("162.0", text(vip, R.id.no_stored_pay));
    }

    /** New members this week/month/year: each range counts its first and last second, and not the seconds around it. */
    @Test
    public void newMemberCountsIncludeBothEdgesOfWeekMonthAndYear() throws Exception {
        VipActivity vip = openVip(App.login());
        App.waitUntil("members listed", () -> ((RecyclerView) vip.findViewById(R.id.recycler)).getAdapter().getItemCount() >= 3);
        int[] before = counts(vip);
        LocalDateTime day = LocalDateTime.now().toLocalDate().atStartOfDay();
        // Each range runs from its first second to its last second. For example, the week runs
        // from Monday 00:00:00 to Sunday 23:59:59.
        LocalDateTime[][] ranges = {
                {day.with(DayOfWeek.MONDAY), day.with(DayOfWeek.MONDAY).plusWeeks(1).minusSeconds(1)},
                {day.withDayOfMonth(1), day.withDayOfMonth(1).plusMonths(1).minusSeconds(1)},
                {day.withDayOfYear(1), day.withDayOfYear(1).plusYears(1).minusSeconds(1)}};
        int[] expected = before.clone();
        int n = 0;
        for (LocalDateTime[] range : ranges) {
            // Four instants are tried per range: its start, one second before, its end, and one
            // second after. The outside instants can still fall inside a wider range, since Sunday
            // 23:59:59 before this Monday may lie in the same month and year.
            for (LocalDateTime t : new LocalDateTime[]{range[0], range[0].minusSeconds(1), range[1], range[1].plusSeconds(1)}) {
                // The twelve members get the numbers 19910000000 to 19910000011, each 11 digits
                // long and unique.
                addMember("1991000" + String.format("%04d", n++), t);
                // An instant adds one to the count of every range that contains it, with both
                // edges inclusive.
                for (int r = 0; r < 3; r++) if (!t.isBefore(ranges[r][0]) && !t.isAfter(ranges[r][1])) expected[r]++;
            }
        }
        // The members were added directly to the backend, so the test leaves the tab and returns
        // to the member list to make it load again.
        vip.findViewById(R.id.vip_stored_value).performClick();
        App.waitUntil("stored-value tab", () -> vip.findViewById(R.id.num_edit) != null);
        vip.findViewById(R.id.vip).performClick();
        // At least 15 rows means the three seeded members plus the twelve just added.
        App.waitUntil("list reloaded", () -> ((RecyclerView) vip.findViewById(R.id.recycler)).getAdapter().getItemCount() >= 15);
        int[] after = counts(vip);
        assertEquals(expected[0], after[0]);
        assertEquals(expected[1], after[1]);
        assertEquals(expected[2], after[2]);
    }

    /**
     * The vip button on the home grid starts VipActivity, and the activity Robolectric started is
     * returned.
     */
    private static VipActivity openVip(MainActivity main) {
        main.findViewById(R.id.vip).performClick();
        return App.started(VipActivity.class);
    }

    /** Recharges the member: the first recharge card when amount is null, else the typed amount with a 10% gift. */
    private static void recharge(VipActivity vip, String member, int paymentType, String amount) {
        // Recharging first asks for the member in a verification fragment. The recharge form opens
        // only after that confirm.
        vip.findViewById(R.id.vip_recharge).performClick();
        View verify = shown(vip, "verification").getView();
        ((TextView) verify.findViewById(R.id.phone_number)).setText(member);
        verify.findViewById(R.id.confirm).performClick();
        View form = shown(vip, "recharge").getView();
        // The form is not touched until all three recharge cards have loaded.
        App.waitUntil("recharge cards", () -> ((RecyclerView) form.findViewById(R.id.vip_cards)).getAdapter().getItemCount() == 3);
        if (amount == null) {
            row(form.findViewById(R.id.vip_cards), 0).performClick();
        } else {
            ((TextView) form.findViewById(R.id.recharge_amount)).setText(amount);
            ((TextView) form.findViewById(R.id.given_amount)).setText(String.valueOf(Double.parseDouble(amount) / 10));
        }
        row(form.findViewById(R.id.pay_type), paymentType).performClick();
        form.findViewById(R.id.confirm_recharge).performClick();
        // The printer half of the toast confirms the recharge finished even though no receipt
        // could be printed.
        App.waitUntil("recharged", () -> "充值成功，未连接打印机，无法打印小票".equals(App.toast()));
    }

    /**
     * Typing into the SearchView does not submit it; the separate confirm button starts the
     * search.
     */
    private static void search(VipActivity vip, String number) {
        ((SearchView) vip.findViewById(R.id.vip_search)).setQuery(number, false);
        vip.findViewById(R.id.vip_search_confirm).performClick();
    }

    /** The week, month and year counts, picked from the count's popup menu. */
    private static int[] counts(VipActivity vip) {
        // The counts are in the order week, month, year, matching the items array and the ranges
        // in the edge test.
        int[] out = new int[3];
        int[] items = {R.id.week, R.id.month, R.id.year};
        for (int i = 0; i < 3; i++) {
            pickRange(vip, items[i]);
            // The first run of digits in the label is taken as the count, whatever text surrounds
            // it.
            Matcher m = Pattern.compile("(\\d+)").matcher(text(vip, R.id.new_vip_count));
            m.find();
            out[i] = Integer.parseInt(m.group(1));
        }
        return out;
    }

    /** Picks the new-member count's range (week, month or year) from its popup menu. */
    private static void pickRange(VipActivity vip, int item) {
        vip.findViewById(R.id.new_vip_count).performClick();
        // The popup must exist before its menu can be used, so the click is followed by a wait.
        App.waitUntil("menu", () -> ShadowPopupMenu.getLatestPopupMenu() != null);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
    }

    private static void addMember(String tel, LocalDateTime createAt) throws Exception {
        String member = "{\"customerIds\":\"C" + tel + "\",\"accountIds\":\"CA" + tel + "\",\"telNumber\":\"" + tel + "\",\"nickName\":\"\","
                + "\"realName\":\"边界\",\"sex\":0,\"birthday\":\"\",\"idNumber\":\"\",\"email\":\"\",\"cardNumber\":\"\",\"memberLevelIds\":\"L1\","
                + "\"usablePoint\":0,\"usableOfflineAmount\":0,\"usableOnlineAmount\":0,\"status\":1,\"createAt\":\""
                + createAt.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "\"}";
        StandIn.post("standin/vip/member", member);
    }

    /** The code in the stand-in's latest SMS to the phone (its log, from offset on). */
    private static String smsCode(String phone, int offset) {
        // A one-element array holds the result, since a lambda cannot assign a local variable.
        String[] code = new String[1];
        App.waitUntil("SMS to " + phone, () -> {
            try {
                // The loop keeps the last match, so the latest SMS to that phone wins if several
                // were sent after offset.
                Matcher m = Pattern.compile("sms to " + phone + ": .*?(\\d{6})").matcher(StandIn.log().substring(offset));
                while (m.find()) code[0] = m.group(1);
            } catch (Exception e) {
                // Any exception is rethrown unchecked, so a failure stops the wait instead of
                // being polled again.
                throw new IllegalStateException(e);
            }
            return code[0] != null;
        });
        return code[0];
    }

    private static Fragment shown(android.support.v4.app.FragmentActivity activity, String tag) {
        // A fragment can be found by its tag before its view is created, so the wait also needs
        // getView to be non-null.
        App.waitUntil(tag + " shown", () -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static View row(RecyclerView list, int position) {
        App.waitUntil("row " + position, () -> {
            // RecyclerView binds only rows that are near the screen, so the row is scrolled to on
            // each poll until it has a view holder.
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity activity, int id) {
        // The view with this id must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // This does the same as the activity version, but searches within a row, fragment or
        // dialog view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
