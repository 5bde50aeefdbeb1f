/*
 * Drives the app's screens under Robolectric from a fresh login, covering dish sell-out and
 * restore, material stock, serve-by-scan, the settings hub, the on-duty device list, password
 * change and the update download. Results are checked both on screen and through ApiClient calls
 * to the server behind StandIn. Each test reaches its screen by tapping through activities,
 * confirming each step with App.started. It then waits with App.waitUntil for the asynchronous
 * loads, toasts and dialogs that follow. The helpers share list layout, lookup of a row by its
 * name prefix, and toast waiting. The toast helper resets ShadowToast, so each later wait can
 * match only toasts shown after it.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.zx.cy.adapter.FoodManagementAdapter;
import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.model.DishMenu;
import com.zx.cy.model.Global;
import com.zx.cy.view.setting.ModifyPasswordActivity;
import com.zx.cy.view.takeout.setting.TakeOutActivity;
import com.zx.menu.App;
import com.zx.menu.R;

import android.os.Environment;
import android.widget.ProgressBar;

import com.zx.menu.StandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Stock management, serve by scan, settings hub, devices on duty, password change, from the start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StockJobsTest {

    @Test
    public void settingsHubOpensEachSettingScreenAndLogsOut() {
        // Every tap reuses the same hub activity, so each settings screen is opened from the hub
        // and not from the screen before it.
        LeftActivity hub = hub(App.login());
        tap(hub, R.id.left_sound);
        App.started(SoundSettingActivity.class);
        tap(hub, R.id.left_voice);
        App.started(VoiceSettingActivity.class);
        tap(hub, R.id.left_password);
        App.started(ModifyPasswordActivity.class);
        tap(hub, R.id.left_takeout);
        App.started(TakeOutActivity.class);
        tap(hub, R.id.left_logout);
        // Logout asks for confirmation first. Only the dialog's positive button (button1) lets
        // LoginActivity start.
        ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        App.started(LoginActivity.class);
    }

    @Test
    public void soldOutAndRestoreDishesWithPinnedHeaderAndSearch() {
        MainActivity main = App.login();
        FoodManagementActivity sell = open(main, R.id.guqing);
        // The pinned header shows the category of the topmost row, so right after loading it must
        // name the first category.
        assertEquals("凉菜", ((TextView) sell.findViewById(R.id.right_menu_tv)).getText().toString());  // pinned header: first category
        // Rows read "name(stock)", so this row is the dish with a stock of 200.
        assertNotNull(row(sell, "米饭(200)"));
        // A dish without sizes is sold out straight away, with no stock dialog; compare the sized
        // dish below.
        tapTag(sell, "米饭");                                              // sold out at once
        toasted("估清成功");
        // Once the dish is sold out, the reloaded sell list no longer contains it.
        reloaded(sell, () -> row(sell, "米饭") == null);

        FoodManagementActivity restore = open(main, R.id.huifu);
        // The restore mode lists only sold-out dishes, so the same dish now shows a stock of 0.
        assertNotNull(row(restore, "米饭(0)"));
        tapTag(restore, "米饭");                                           // restore asks for the stock
        AlertDialog stock = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((TextView) stock.findViewById(R.id.edittext)).setText("30");
        // Confirming stock 30 restores the dish, so it leaves the restore list and appears in the
        // sell list as 米饭(30).
        stock.findViewById(R.id.change_yes).performClick();
        reloaded(restore, () -> row(restore, "米饭") == null);
        toasted("恢复估清成功");
        FoodManagementActivity again = open(main, R.id.guqing);
        assertNotNull(row(again, "米饭(30)"));

        // search by pinyin initials with the screen's keyboard
        View bar = again.findViewById(R.id.search_bar);
        // A touch down on the search bar, at point (1,1), is what brings up the screen's own
        // keyboard.
        bar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        KeyboardView keys = again.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keys.getVisibility());
        // The key listener is read from KeyboardView's private field, so keys can be sent without
        // touching a drawn keyboard.
        KeyboardView.OnKeyboardActionListener typing = ReflectionHelpers.getField(keys, "mKeyboardActionListener");
        typing.onKey('m', null);
        typing.onKey('f', null);
        // The initials 'm' then 'f' leave a single match, shown under a search header: two rows in
        // all.
        assertEquals(2, rows(again).size());  // the 搜索 header and 米饭
        assertNotNull(row(again, "米饭(30)"));
        // Two deletes empty the query, and the full list comes back, including dishes that do not
        // match "mf".
        typing.onKey(android.inputmethodservice.Keyboard.KEYCODE_DELETE, null);
        typing.onKey(android.inputmethodservice.Keyboard.KEYCODE_DELETE, null);
        assertNotNull(row(again, "可乐"));
    }

    @Test
    public void sizesAndMaterialsAndAuthorisation() {
        // The third and fourth arguments are a waiter's account and password, so any stock change
        // needs someone else's authorisation.
        MainActivity main = App.login(App.MAIN, "01", "111111");  // a waiter: may not change stock
        FoodManagementActivity sell = open(main, R.id.guqing);
        tapTag(sell, "水煮鱼");                                            // a sized dish: the SKU dialog
        ListView sizes = ShadowAlertDialog.getLatestDialog().findViewById(R.id.listview);
        // The first size's row is built straight from the dialog list's adapter, so no layout pass
        // is needed to reach its button.
        View small = sizes.getAdapter().getView(0, null, sizes);
        assertEquals("估清", ((TextView) small.findViewById(R.id.operation)).getText().toString());
        small.findViewById(R.id.operation).performClick();
        // The authorisation dialog is recognised by its name field, since other dialogs may be the
        // latest one before it appears.
        App.waitUntil("authorisation asked", () -> ShadowAlertDialog.getLatestDialog().findViewById(R.id.lovk_name) != null);
        // Both attempts fill in whichever dialog is latest, so the authorisation dialog is still
        // expected to be showing after the refused try.
        authorise("01", "111111");                                         // a waiter can't authorise
        toasted("该账号无权限修改库存");
        // The main account, with App.PASSWORD, has the right, so the sell-out of the size goes
        // through.
        authorise(App.MAIN, App.PASSWORD);
        // After one size is sold out, the list row shows the stock of the size still on sale.
        reloaded(sell, () -> row(sell, "水煮鱼(10)") != null);           // one size left: 10

        FoodManagementActivity restore = open(main, R.id.huifu);          // a size sold out: listed for restore
        assertNotNull(row(restore, "水煮鱼(10)"));

        // a dish whose size list is given but empty is a simple dish: its stock dialog, not an empty size dialog
        ((FoodManagementAdapter) ((RecyclerView) sell.findViewById(R.id.right_menu)).getAdapter()).setMenus(Collections.singletonList(
                new DishMenu("主食", Collections.singletonList(new Dish("米饭", 10, new ArrayList<>(), "F301", 200)))));
        // A tap on the dish name must open the plain stock dialog, recognised by its edit text,
        // rather than a size list with no rows.
        row(sell, "米饭(").findViewById(R.id.right_dish_name).performClick();
        assertNotNull(ShadowAlertDialog.getLatestDialog().findViewById(R.id.edittext));

    }

    @Test
    public void materialsSoldOutAndRestore() {
        MainActivity main = App.login();
        // The material modes work like the dish modes: guqing_yuanliao lists materials in stock,
        // huifu_yuanliao lists sold-out ones at 0.
        FoodManagementActivity materials = open(main, R.id.guqing_yuanliao);
        assertNotNull(row(materials, "番茄蛋汤(20)"));
        assertNull(row(materials, "酸辣土豆丝"));
        FoodManagementActivity soldOut = open(main, R.id.huifu_yuanliao);
        assertNotNull(row(soldOut, "酸辣土豆丝(0)"));
        tapTag(soldOut, "酸辣土豆丝");
        AlertDialog stock = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((TextView) stock.findViewById(R.id.edittext)).setText("5");
        // Entering 5 restores the material. It leaves the sold-out list and shows as (5) in a
        // freshly opened in-stock list.
        stock.findViewById(R.id.change_yes).performClick();
        reloaded(soldOut, () -> row(soldOut, "酸辣土豆丝") == null);
        assertNotNull(row(open(main, R.id.guqing_yuanliao), "酸辣土豆丝(5)"));
    }

    @Test
    public void serveByScanMarksTheDishServed() {
        MainActivity main = App.login();
        // The serve button opens ScanningActivity, which at once asks an external scanner app for
        // a result.
        tap(main, R.id.dishup);
        ScanningActivity scan = App.started(ScanningActivity.class);
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Only the intent's action is checked; the scanner's answer is faked below through
        // scanned.
        assertEquals("com.summi.scan", scanner.getAction());
        // Submits a one-dish order through the API so there is a fresh record to serve. Its order
        // id comes back in the print data.
        String oid = ApiClient.getInstance().getApi().submitCart("[{\"food_ids\":\"F101\",\"count\":1,\"food_mode\":1}]", "P1001", "T08", 1, 2, 1)
                .blockingFirst().data.getPrintData().orderId;
        // The first record's ids string is the code the scanner would read.
        String rid = order(oid).getRecords().get(0).getIds();
        scanned(scan, scanner, rid);
        App.waitUntil("served", () -> "上菜成功!".equals(((TextView) scan.findViewById(R.id.scanning_data)).getText().toString()));
        OrderRecord r = order(oid).getRecords().get(0);
        // Serving sets the record's current status to 6, read back from the server rather than
        // from the screen.
        assertEquals(6, r.getCurrentStatus());
        // A second scan of the same record must be refused with "上菜失败!".
        scanned(scan, scanner, rid);                                       // already served
        App.waitUntil("refused", () -> "上菜失败!".equals(((TextView) scan.findViewById(R.id.scanning_data)).getText().toString()));
    }

    @Test
    public void devicesOnDutyMarkThisDevice() {
        MainActivity main = App.login();
        // blockingFirst waits for the server's answer before the hub is opened, so the duty list
        // already includes this device.
        ApiClient.getInstance().getApi().getChange(Global.imei).blockingFirst();  // this device's duty is open
        LeftActivity hub = hub(main);
        tap(hub, R.id.left_watch);
        WatchInquireActivity w = App.started(WatchInquireActivity.class);
        RecyclerView list = w.findViewById(R.id.recycler);
        App.waitUntil("duty list", () -> list.getAdapter().getItemCount() > 0);
        // A full layout binds a view holder for every position; otherwise
        // findViewHolderForAdapterPosition could return null.
        layout(list);
        boolean marked = false;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            String imei = ((TextView) row.findViewById(R.id.imei_number)).getText().toString();
            String local = ((TextView) row.findViewById(R.id.local)).getText().toString();
            // The "本机" label must appear exactly on rows whose imei is this device's, and on no
            // others.
            assertEquals(imei.equals(Global.imei), "本机".equals(local));
            marked |= imei.equals(Global.imei);
        }
        // At least one row must be this device; without this check, a list lacking it would still
        // pass the loop.
        assertTrue(marked);
    }

    @Test
    public void changePasswordRulesThenLoginWithTheNewOne() {
        // changePassword ends on the login screen, so logging in again with "abcdef" proves the
        // change reached the server.
        LoginActivity login = changePassword(App.login(App.MAIN, "02", "222222"), "222222", "abcdef");
        App.typeLogin(login, App.MAIN, "02", "abcdef");                    // the new password works
        // The password is changed back to "222222", so the account's original credentials work
        // again.
        changePassword(App.started(MainActivity.class), "abcdef", "222222");  // and back
    }

    @Test
    public void updateDownloadsWithProgressAndInstallsOnlyASavedApk() throws Exception {
        // Publishing version code 999 makes the next login find a newer release and ask about
        // updating.
        release(999, "2.0");
        try {
            // A stale yct.apk is left on mounted storage, so the test can tell whether a failed
            // download wrote over it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File apk = new File(Environment.getExternalStorageDirectory(), "yct.apk");
            Files.write(apk.toPath(), "stale".getBytes(StandardCharsets.UTF_8));
            LoginActivity login = App.openLogin();
            App.typeLogin(login, App.MAIN, "", App.PASSWORD);
            App.waitUntil("update question", () -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
            ShadowAlertDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            App.waitUntil("update dialog", () -> login.getSupportFragmentManager().findFragmentByTag("update") != null);
            View dialog = login.getSupportFragmentManager().findFragmentByTag("update").getView();
            // No free space has been registered with ShadowStatFs yet, so the download fails and
            // the retry button appears.
            App.waitUntil("no room: failed", () -> dialog.findViewById(R.id.btn_retry).getVisibility() == View.VISIBLE);
            assertEquals(login.getString(R.string.hint_download_failed), ((TextView) dialog.findViewById(R.id.hint)).getText().toString());
            // The failed attempt leaves the old file unchanged and starts no installer.
            assertEquals("stale", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
            assertNull("nothing installed", installed());
            // Registering 10000 free blocks gives the retry enough room to download.
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
            dialog.findViewById(R.id.btn_retry).performClick();
            // A one-element array lets the lambda hand out the intent it found.
            Intent[] install = new Intent[1];
            App.waitUntil("install asked", () -> (install[0] = installed()) != null);
            // the installer gets a content uri that it may read (a file:// uri is refused from Android 7 on)
            assertEquals("content", install[0].getData().getScheme());
            assertTrue((install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // The uri must be readable through the content resolver and must yield the downloaded
            // release's bytes.
            assertTrue(new String(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(install[0].getData()).readAllBytes(),
                    StandardCharsets.UTF_8).startsWith("PK standin apk com.zx.menu 2.0"));
            // The saved file on storage has been replaced by the new download.
            assertTrue(new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8).startsWith("PK standin apk com.zx.menu 2.0"));
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.update_progress)).getProgress());
        } finally {
            // Resetting to version code 0 runs even if an assertion fails, so the published
            // release never leaks into other tests.
            release(0, "1.0");  // later logins get no update question
        }
    }

    /** The next started install (apk view) intent, or null. */
    private static Intent installed() {
        Intent i;
        // Each call takes every queued started-activity intent and drops those that are not APK
        // views, so an intent it skips cannot be found later.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())) return i;
        }
        return null;
    }

    /** Publishes a version of the app on the stand-in (its test hook). */
    private static void release(int code, String name) throws Exception {
        // The body is form-encoded: versionCode and versionName.
        StandIn.post("standin/release", "versionCode=" + code + "&versionName=" + name);
    }

    /**
     * Walks the rejections in order: empty old password, a new password that is too short ("abc"),
     * a confirmation that does not match, and a wrong old password. Each must show its own toast
     * before the valid change is sent.
     */
    private static LoginActivity changePassword(MainActivity main, String old, String now) {
        tap(hub(main), R.id.left_password);
        ModifyPasswordActivity p = App.started(ModifyPasswordActivity.class);
        type(p, "", now, now);
        toasted(p.getString(R.string.hint_enter_old_password));
        type(p, old, "abc", "abc");
        toasted(p.getString(R.string.hint_new_password_length_error));
        type(p, old, now, now + "x");
        toasted(p.getString(R.string.hint_new_password_confirm_invalid));
        type(p, "wrong1", now, now);
        toasted("原密码错误");
        type(p, old, now, now);
        // A successful change leads to LoginActivity, which the caller uses to log in again.
        return App.started(LoginActivity.class);
    }

    /** Waits for a toast with this text (others, e.g. MQTT's, may come between), then forgets the toasts shown. */
    private static void toasted(String text) {
        // The toasts are reset only after a match, so a toast shown before this call still counts,
        // while a later call cannot match it.
        App.waitUntil("toast " + text, () -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** Fills and confirms the authorisation dialog (changes_dialog). */
    private static void authorise(String name, String pwd) {
        // Assumes the authorisation dialog is the latest one shown; its name field is lovk_name.
        AlertDialog auth = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((TextView) auth.findViewById(R.id.lovk_name)).setText(name);
        ((TextView) auth.findViewById(R.id.lovk_password)).setText(pwd);
        auth.findViewById(R.id.change_yes).performClick();
    }

    private static void type(Activity p, String old, String now, String confirm) {
        ((TextView) p.findViewById(R.id.old_password)).setText(old);
        ((TextView) p.findViewById(R.id.new_password)).setText(now);
        ((TextView) p.findViewById(R.id.new_password_confirm)).setText(confirm);
        p.findViewById(R.id.confirm).performClick();
    }

    private static Order order(String oid) {
        // Fetches the order with its records from the server, blocking until the answer arrives.
        return ApiClient.getInstance().getApi().getOrderDetail(oid, true).blockingFirst().data;
    }

    /** The scanner app's answer: one code. */
    private static void scanned(ScanningActivity scan, Intent scanner, String code) {
        // The scanner's answer is a list of maps under the "data" extra, each with TYPE and VALUE.
        // Here the list holds one CODE_128 code.
        HashMap<String, String> one = new HashMap<>();
        one.put("TYPE", "CODE_128");
        one.put("VALUE", code);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(one);
        // Delivers the result as the answer to the request the activity made, as a real scanner
        // would.
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("data", list));
    }

    private static LeftActivity hub(MainActivity main) {
        tap(main, R.id.setting);
        return App.started(LeftActivity.class);
    }

    /** Home grid → stock management → one of its four modes, loaded. */
    private static FoodManagementActivity open(MainActivity main, int mode) {
        // mode is one of the four mode buttons: guqing, huifu, guqing_yuanliao or huifu_yuanliao.
        tap(main, R.id.dish);
        ManagementActivity m = App.started(ManagementActivity.class);
        tap(m, mode);
        FoodManagementActivity a = App.started(FoodManagementActivity.class);
        // The dishes field is set only after loading, so non-null means the list data has arrived.
        App.waitUntil("stock list", () -> a.dishes != null);
        return a;
    }

    private static void reloaded(FoodManagementActivity a, java.util.function.BooleanSupplier then) {
        App.waitUntil("list reloaded", then);
    }

    private static void tapTag(FoodManagementActivity a, String name) {
        row(a, name + "(").findViewById(R.id.guqing).performClick();
        App.waitUntil("idle", () -> true);
    }

    private static List<View> rows(FoodManagementActivity a) {
        RecyclerView list = a.findViewById(R.id.right_menu);
        List<View> out = new ArrayList<>();
        // Before its adapter is set, the list counts as empty rather than failing.
        if (list.getAdapter() == null) return out;
        layout(list);
        // After the tall layout, each position has a bound holder, and its row view is collected
        // in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(list.findViewHolderForAdapterPosition(i).itemView);
        return out;
    }

    /** The dish row whose text starts with this, or null. */
    private static View row(FoodManagementActivity a, String text) {
        for (View v : rows(a)) {
            TextView name = v.findViewById(R.id.right_dish_name);
            // Header rows have no dish-name view and are skipped. Matching is by prefix, so "米饭("
            // finds the row whatever its stock.
            if (name != null && name.getText().toString().startsWith(text)) return v;
        }
        return null;
    }

    private static void layout(RecyclerView list) {
        // 1080 by 200000 pixels is tall enough to bind every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200000);
    }

    private static void tap(Activity a, int id) {
        // Waits until the view exists, since a newly started activity may not have inflated its
        // layout yet.
        App.waitUntil("view " + id, () -> a.findViewById(id) != null);
        try {
            // ButterKnife's DebouncingOnClickListener turns a shared static flag off after each
            // click and turns it back on from a posted task. Setting it here lets back-to-back
            // taps in a test each register.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test at once, with its cause kept.
            throw new IllegalStateException(e);
        }
        a.findViewById(id).performClick();
        App.waitUntil("idle", () -> true);
    }
}
