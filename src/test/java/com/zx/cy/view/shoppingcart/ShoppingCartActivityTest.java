package com.zx.cy.view.shoppingcart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.zx.cy.bean.Dish;
import com.zx.cy.data.dish.DishRepository;
import com.zx.cy.data.dish.DishesDatabase;
import com.zx.cy.data.dish.local.LocalDataSource;
import com.zx.cy.data.dish.remote.RemoteDataSource;
import com.zx.cy.factory.DishRepositoryFactory;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.OrderListActivity;
import com.zx.cy.view.remark.RemarkActivity;
import com.zx.menu.App;
import com.zx.menu.R;
import com.zx.menu.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The menu, dish options, custom dish, cart and placing an order, from login through a table. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    /** Each test starts as a fresh process: no menu in memory (the singletons), the Room file of this sandbox. */
    @Before
    public void freshProcess() throws Exception {
        // Each of the four classes keeps its singleton in a static field named instance; nulling
        // it makes the next use build a new one, as a new process would.
        for (Class<?> c : new Class<?>[]{DishRepository.class, LocalDataSource.class, RemoteDataSource.class, DishesDatabase.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void menuLoadsWithCategoriesHeadersSearchAndRefresh() throws Exception {
        // The count before opening makes every later check relative, so requests from earlier
        // tests don't matter.
        int requests = foodsRequests();
        ShoppingCartActivity cart = openCart("T07", "包间1", 2);
        RecyclerView dishes = cart.findViewById(R.id.dishes_list);
        App.waitUntil("menu shown", () -> texts(dishes).contains("凉拌黄瓜"));
        // The category list must hold exactly these five, in this order.
        assertEquals(Arrays.asList("主食", "凉菜", "套餐", "热菜", "酒水"), texts(cart.findViewById(R.id.category_list)));
        List<String> rows = texts(dishes);
        assertEquals("凉菜", rows.get(rows.indexOf("凉拌黄瓜") - 1)); // the type header above its dishes
        assertEquals(requests + 1, foodsRequests());                 // empty database: from the server

        SearchView search = (SearchView) ((Toolbar) cart.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_search).getActionView();
        search.setIconified(false);
        search.setQuery("gbjd", false);                               // pinyin initials of 宫保鸡丁
        // The query matches pinyin initials; the result shows the dish under its type header, two
        // rows in all.
        App.waitUntil("search result", () -> texts(dishes).equals(Arrays.asList("热菜", "宫保鸡丁")));
        search.setQuery("虾", false);
        App.waitUntil("search by name", () -> texts(dishes).equals(Arrays.asList("热菜", "基围虾")));
        search.setQuery("", false);
        // An empty query brings back every row: 10 dishes plus 5 type headers make 15.
        App.waitUntil("all again", () -> texts(dishes).size() == 15);
        assertEquals(requests + 1, foodsRequests());                 // searching reads memory

        ((Toolbar) cart.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_refresh, 0);
        // The refresh action reloads from the server: one more Foods request, the loading view
        // hidden, and the same 15 rows shown.
        App.waitUntil("reloaded from the server", () -> foodsRequests() == requests + 2
                && cart.findViewById(R.id.dishLoading).getVisibility() == View.GONE && texts(dishes).size() == 15);
        // The reload leaves the 10 dishes stored; the database query runs off the main thread
        // through onIo.
        assertEquals(10, onIo(() -> DishesDatabase.getInstance(cart).dishDao().getAll().size()).intValue());
    }

    @Test
    public void repositoryServesMemoryThenDatabaseThenServer() throws Exception {
        App.login();
        int requests = foodsRequests();
        DishRepository repository = DishRepositoryFactory.create(RuntimeEnvironment.getApplication());
        assertEquals(10, onIo(() -> repository.getDishes().blockingFirst().size()).intValue());
        assertEquals(requests + 1, foodsRequests());                 // nothing stored yet: the server, then stored
        DishesDatabase db = DishesDatabase.getInstance(RuntimeEnvironment.getApplication());
        // Storing the dishes also stores their materials M1 to M8 and their sizes K1 and K2.
        assertEquals(8, onIo(() -> db.materialDao().getByIds(Arrays.asList("M1", "M2", "M3", "M4", "M5", "M6", "M7", "M8")).size()).intValue());
        assertEquals(2, onIo(() -> db.skuDao().getByIds(Arrays.asList("K1", "K2")).size()).intValue());
        assertEquals(10, onIo(() -> repository.getDishes().blockingFirst().size()).intValue());
        assertEquals(requests + 1, foodsRequests());                 // memory

        // freshProcess clears the in-memory singletons, so the next read must come from the
        // database and not the server.
        freshProcess();
        DishRepository restarted = DishRepositoryFactory.create(RuntimeEnvironment.getApplication());
        List<Dish> fromDb = onIo(() -> restarted.getDishes().blockingFirst());
        assertEquals(10, fromDb.size());
        assertEquals(requests + 1, foodsRequests());                 // the database
        Dish fish = onIo(() -> restarted.getDish("F202").blockingFirst());
        // The dish read back from the database keeps its two sizes.
        assertEquals(2, fish.getSkuList().size());

        // invalidate sends the next getDishes to the server again.
        restarted.invalidate();
        assertEquals(10, onIo(() -> restarted.getDishes().blockingFirst().size()).intValue());
        assertEquals(requests + 2, foodsRequests());                 // invalidated: the server again
        // The pause gives the reload's rows time to be written before the database is counted.
        Thread.sleep(200);
        assertEquals(10, onIo(() -> db.dishDao().getAll().size()).intValue()); // the reload's rows stay stored
    }

    @Test
    public void pickDishesWithTasteSizeAndRemark() {
        ShoppingCartActivity cart = openCart("T07", "包间1", 2);
        RecyclerView dishes = menu(cart);
        click(row(dishes, "凉拌黄瓜"), R.id.dish_add);                // plain dish: "+" adds it
        RecyclerView lines = cart.findViewById(R.id.cart_item_list);
        App.waitUntil("line added", () -> texts(lines).contains("凉拌黄瓜"));
        // The dish's menu row shows how many of it are in the cart.
        App.waitUntil("count on the menu", () -> texts(row(dishes, "凉拌黄瓜")).contains("1"));

        click(row(dishes, "宫保鸡丁"), R.id.dish_add);                // with tastes: "+" opens the options
        View details = details(cart);
        assertEquals("宫保鸡丁", ((TextView) details.findViewById(R.id.title)).getText().toString());
        // click taps the name view inside the 中辣 taste row to choose it.
        click(row(details.findViewById(R.id.content_taste), "中辣"), R.id.name);
        tap(details.findViewById(R.id.btn_remark));
        RemarkActivity remark = App.started(RemarkActivity.class);
        RecyclerView remarks = remark.findViewById(R.id.details);
        App.waitUntil("remarks", () -> texts(remarks).contains("少盐"));
        tap(row(remarks, "少盐"));
        tap(row(remarks, "不要葱"));
        tap(remark.findViewById(R.id.affirm));
        // Robolectric doesn't route a finished activity's result back, so the remark screen's
        // result is handed to the cart by hand.
        shadowOf(cart).receiveResult(remark.getIntent(), shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        // The chosen remarks are joined with a full-width comma, in the order they were tapped.
        assertEquals("少盐，不要葱", ((TextView) details.findViewById(R.id.remark)).getText().toString());
        tap(details.findViewById(R.id.btn_confirm));
        App.waitUntil("taste line", () -> texts(lines).contains("宫保鸡丁"));

        tap(row(dishes, "水煮鱼"));                           // a row tap opens the options
        View fish = details(cart);
        click(row(fish.findViewById(R.id.content_size), "大份"), R.id.name);
        tap(fish.findViewById(R.id.btn_confirm));
        App.waitUntil("sized line", () -> texts(lines).contains("水煮鱼"));
        // Three lines, one portion each.
        assertEquals("共3项，3份", text(cart, R.id.cart_item_count));
        assertEquals("下单 ￥138.00", text(cart, R.id.cart_take_order_button)); // 12 + 38 + 88 (大份)
    }

    @Test
    public void freeDishNeedsAnApproverAndIsLeftOutOfTheTotal() {
        ShoppingCartActivity cart = openCart("T07", "包间1", 2);
        RecyclerView dishes = menu(cart);
        tap(row(dishes, "可乐"));
        View details = details(cart);
        tap(details.findViewById(R.id.cb_free));          // the waiter may not give dishes away
        App.waitUntil("approval login", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lovk_name) != null);
        Dialog login = ShadowDialog.getLatestDialog();
        ((TextView) login.findViewById(R.id.lovk_name)).setText("08");
        ((TextView) login.findViewById(R.id.lovk_password)).setText("888888");
        // Approver 08 with password 888888 is accepted, and the free-reason picker opens.
        tap(login.findViewById(R.id.change_yes));
        App.waitUntil("reason picker", () -> cart.getFragmentManager().findFragmentByTag("text_picker") != null);
        ListView reasons = cart.getFragmentManager().findFragmentByTag("text_picker").getView().findViewById(R.id.text_picker_list);
        // The item at position 3 fills the free reason with 老板请客.
        reasons.performItemClick(reasons.getAdapter().getView(3, null, reasons), 3, 3);
        assertEquals("老板请客", ((TextView) details.findViewById(R.id.free_reason)).getText().toString());
        tap(details.findViewById(R.id.btn_confirm));
        click(row(dishes, "凉拌黄瓜"), R.id.dish_add);
        App.waitUntil("two lines", () -> text(cart, R.id.cart_item_count).equals("共2项，2份"));
        // Only the cucumber is charged: 12.00, with the free cola left out.
        assertEquals("下单 ￥12.00", text(cart, R.id.cart_take_order_button));

        click(row(cart.findViewById(R.id.cart_item_list), "可乐"), R.id.view_button);  // no longer free: counted again
        View again = details(cart);
        tap(again.findViewById(R.id.cb_free));
        tap(again.findViewById(R.id.btn_confirm));
        // Charging the cola again adds its price: 12 + 5 = 17.00.
        waitText(cart, R.id.cart_take_order_button, "下单 ￥17.00");
    }

    @Test
    public void detailsDialogPricesWeightSetsAndCounts() throws Exception {
        ShoppingCartActivity cart = openCart("T07", "包间1", 2);
        RecyclerView dishes = menu(cart);
        tap(row(dishes, "基围虾"));
        View shrimp = details(cart);
        // The weight field starts at 1.0.
        assertEquals("1.0", ((TextView) shrimp.findViewById(R.id.weight)).getText().toString());
        ((TextView) shrimp.findViewById(R.id.weight)).setText("0");
        tap(shrimp.findViewById(R.id.btn_confirm));
        // A zero weight is refused and the dialog stays open.
        assertEquals(cart.getString(R.string.hint_weight_or_count_invalid), App.toast());
        ((TextView) shrimp.findViewById(R.id.weight)).setText("1.5");
        ((TextView) shrimp.findViewById(R.id.count)).setText("2");
        tap(shrimp.findViewById(R.id.btn_confirm));
        waitText(cart, R.id.cart_item_count, "共1项，2份");
        assertEquals("下单 ￥147.00", text(cart, R.id.cart_take_order_button)); // 98 x 1.5, the count aside

        tap(row(dishes, "商务套餐"));
        View set = details(cart);
        RecyclerView materials = set.findViewById(R.id.content_set_material);
        click(row(materials, "红烧肉"), R.id.cb_material);
        tap(set.findViewById(R.id.btn_confirm));
        // With only 红烧肉 chosen, confirming is refused with the plural hint for a count of 2.
        assertEquals(cart.getResources().getQuantityString(R.plurals.hint_more_material, 2, 2), App.toast());
        click(row(materials, "清炒时蔬"), R.id.cb_material);
        // A second set material plus an extra from its own list is now accepted.
        click(row(set.findViewById(R.id.content_set_extra_material), "加饭"), R.id.cb_material);
        tap(set.findViewById(R.id.btn_confirm));
        App.waitUntil("set line", () -> text(cart, R.id.cart_item_count).equals("共2项，3份"));
        assertEquals("下单 ￥179.00", text(cart, R.id.cart_take_order_button)); // + 18 + 12 + 2

        tap(row(dishes, "卤味拼盘"));                                  // special: items with their own remarks
        View special = details(cart);
        RecyclerView items = special.findViewById(R.id.content_combo_material);
        // Laid out so every item row has a view and its remark button can be tapped.
        laidOut(items);
        Thread.sleep(600);                                           // the rows' typed-remark debounce (500 ms) settles
        click(row(items, "卤牛肉"), R.id.btn_remark);
        RemarkActivity remark = App.started(RemarkActivity.class);
        App.waitUntil("remarks", () -> texts(remark.findViewById(R.id.details)).contains("少油"));
        tap(row(remark.findViewById(R.id.details), "少油"));
        tap(remark.findViewById(R.id.affirm));
        shadowOf(cart).receiveResult(remark.getIntent(), shadowOf(remark).getResultCode(), shadowOf(remark).getResultIntent());
        // The chosen remark lands on that item's row, not on the whole dish.
        assertEquals("少油", ((TextView) row(items, "卤牛肉").findViewById(R.id.remark)).getText().toString());
        tap(special.findViewById(R.id.btn_confirm));
        waitText(cart, R.id.cart_item_count, "共3项，4份");
        assertEquals("下单 ￥237.00", text(cart, R.id.cart_take_order_button)); // + 58, its items aside
    }

    @Test
    public void customDishWithKitchenPrinters() {
        ShoppingCartActivity cart = openCart("T07", "包间1", 2);
        menu(cart);
        ((Toolbar) cart.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_custom, 0);
        // The custom dish dialog is a support DialogFragment tagged custom.
        App.waitUntil("custom dialog", () -> cart.getSupportFragmentManager().findFragmentByTag("custom") != null);
        View custom = ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("custom")).getView();
        ListView printers = custom.findViewById(R.id.main_printer_list);
        App.waitUntil("kitchens", () -> printers.getAdapter() != null && printers.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, custom.findViewById(R.id.printer_container).getVisibility());
        View first = printers.getAdapter().getView(0, null, printers);
        assertEquals("热菜厨房", ((TextView) first.findViewById(R.id.checkbox)).getText().toString());
        // Ticking the first checkbox picks 热菜厨房 for the custom dish.
        tap(first.findViewById(R.id.checkbox));
        ((TextView) custom.findViewById(R.id.dish_name)).setText("长寿面");
        ((TextView) custom.findViewById(R.id.dish_price)).setText("18");
        ((TextView) custom.findViewById(R.id.dish_count)).setText("2");
        tap(custom.findViewById(R.id.btn_confirm));
        RecyclerView lines = cart.findViewById(R.id.cart_item_list);
        App.waitUntil("custom line", () -> texts(lines).contains("长寿面"));
        // 18 × 2 = 36.00.
        assertEquals("下单 ￥36.00", text(cart, R.id.cart_take_order_button));
    }

    @Test
    public void cartChangesCountsTeaAndOrderType() {
        ShoppingCartActivity cart = openCart("T07", "包间1", 2);
        RecyclerView dishes = menu(cart);
        RecyclerView lines = cart.findViewById(R.id.cart_item_list);
        click(row(dishes, "米饭"), R.id.dish_add);
        click(row(dishes, "米饭"), R.id.dish_add);                    // the same dish: one line, count 2
        App.waitUntil("one line of 2", () -> text(cart, R.id.cart_item_count).equals("共1项，2份"));
        click(row(lines, "米饭"), R.id.dish_add);
        // Three portions of rice at 2.00 each make 6.00.
        App.waitUntil("3", () -> text(cart, R.id.cart_take_order_button).equals("下单 ￥6.00"));
        assertTrue(texts(row(dishes, "米饭")).contains("3"));          // the menu shows the cart's count
        click(row(lines, "米饭"), R.id.dish_sub);
        click(row(lines, "米饭"), R.id.dish_sub);
        click(row(lines, "米饭"), R.id.dish_sub);                     // 0: the line goes
        App.waitUntil("empty", () -> texts(lines).isEmpty());
        // Once the line is gone the menu row no longer shows a count.
        assertFalse(texts(row(dishes, "米饭")).contains("1"));

        click(row(dishes, "宫保鸡丁"), R.id.dish_add);
        View details = details(cart);
        click(row(details.findViewById(R.id.content_taste), "特辣"), R.id.name);
        tap(details.findViewById(R.id.btn_confirm));
        App.waitUntil("taste line", () -> texts(lines).contains("宫保鸡丁"));
        click(row(lines, "宫保鸡丁"), R.id.view_button);               // reopen the line's options
        View again = details(cart);
        click(row(again.findViewById(R.id.content_taste), "微辣"), R.id.name);
        tap(again.findViewById(R.id.btn_confirm));
        // The dialog closes after confirming; the existing line is updated in place and the cart
        // still counts one line of one portion.
        App.waitUntil("updated", () -> cart.getSupportFragmentManager().findFragmentByTag("dish-details") == null);
        assertEquals("共1项，1份", text(cart, R.id.cart_item_count));

        // The tea count starts at the party size that openCart passed in key-tea.
        assertEquals("茶位：2", text(cart, R.id.tea));
        tap(cart.findViewById(R.id.tea));
        App.waitUntil("tea dialog", () -> cart.getSupportFragmentManager().findFragmentByTag("tea-setting") != null);
        Dialog tea = ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("tea-setting")).getDialog();
        ((TextView) tea.findViewById(R.id.count)).setText("5");
        // The positive button applies the new count of 5.
        tap(((android.support.v7.app.AlertDialog) tea).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("茶位：5", text(cart, R.id.tea));

        android.widget.CheckBox hold = cart.findViewById(R.id.cb_hold), urgent = cart.findViewById(R.id.cb_urgent);
        tap(hold);
        tap(urgent);                                       // urgent and hold exclude each other
        assertTrue(urgent.isChecked());
        assertFalse(hold.isChecked());
    }

    @Test
    public void placeOrderStoresItAndOpensTheOrderList() throws Exception {
        ShoppingCartActivity cart = openCart("T06", "大厅6", 3);
        RecyclerView dishes = menu(cart);
        tap(cart.findViewById(R.id.cart_take_order_button));
        // An empty cart is refused with a toast and no order is placed.
        assertEquals(cart.getString(R.string.hint_cart_empty), App.toast());
        click(row(dishes, "夫妻肺片"), R.id.dish_add);
        tap(row(dishes, "水煮鱼"));
        View fish = details(cart);
        click(row(fish.findViewById(R.id.content_size), "小份"), R.id.name);
        tap(fish.findViewById(R.id.btn_confirm));
        // 28 for 夫妻肺片 plus 48 for the small fish: 76.00.
        App.waitUntil("two lines", () -> text(cart, R.id.cart_take_order_button).equals("下单 ￥76.00"));
        tap(((android.widget.CheckBox) cart.findViewById(R.id.cb_urgent)));
        tap(cart.findViewById(R.id.cart_take_order_button));
        OrderListActivity list = App.started(OrderListActivity.class);
        // The order list opens with type 0, and the cart finishes.
        assertEquals(0, list.getIntent().getIntExtra("key-type", -1));
        assertTrue(cart.isFinishing());
        assertEquals(3, onIo(() -> ApiClient.getInstance().getApi().getTableStatus("T06").blockingFirst().data).intValue()); // dining
        com.zx.cy.bean.Order order = onIo(() -> ApiClient.getInstance().getApi()
                .getTableOrders("T06", "", 1, 20, "{\"type\":\"1\"}").blockingFirst().data.getList().get(0)); // the newest open order
        assertEquals("3", order.getDishupTypes());                   // urgent
        double sum = 0;
        List<String> lines = new ArrayList<>();
        // Each record's subtotal is summed and also written as name, size and subtotal, so the
        // expected lines can be matched as strings.
        for (com.zx.cy.bean.OrderRecord r : order.getRecords()) {
            sum += r.getSubtotalPrice();
            lines.add(r.getFoodName() + (r.getSkuSize() != null ? r.getSkuSize() : "") + r.getSubtotalPrice());
        }
        assertTrue(lines.toString(), lines.containsAll(Arrays.asList("夫妻肺片28.0", "水煮鱼小份48.0")));
        // The order's total must equal the sum of its record subtotals, within 0.001.
        assertEquals(sum, order.getTotalPrice(), 0.001);
    }

    // ---- helpers ----

    /** Logs in, then opens the cart as the table grid does for a seated table (id, name, party size). */
    private static ShoppingCartActivity openCart(String id, String name, int persons) {
        MainActivity main = App.login();
        // The same extras the table grid passes: table name, tea count from the party size, and
        // table id.
        Intent intent = new Intent(main, ShoppingCartActivity.class);
        intent.putExtra("key-table-name", name);
        intent.putExtra("key-tea", persons);
        intent.putExtra("key-table-id", id);
        main.startActivity(intent);
        return App.started(ShoppingCartActivity.class);
    }

    private static RecyclerView menu(ShoppingCartActivity cart) {
        RecyclerView dishes = cart.findViewById(R.id.dishes_list);
        // The known dish 凉拌黄瓜 showing is taken as the sign that the menu has loaded.
        App.waitUntil("menu shown", () -> texts(dishes).contains("凉拌黄瓜"));
        return dishes;
    }

    /** The open dish-details dialog's view. */
    private static View details(ShoppingCartActivity cart) {
        // The fragment can exist before its view is created, so the wait needs both.
        App.waitUntil("details dialog", () -> {
            DialogFragment f = (DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("dish-details");
            return f != null && f.getView() != null;
        });
        return ((DialogFragment) cart.getSupportFragmentManager().findFragmentByTag("dish-details")).getView();
    }

    private static int foodsRequests() {
        int n = 0;
        // Counts log lines with a GET to /jf/Foods/; each menu load from the server adds one.
        for (String line : log().split("\n")) if (line.contains("GET /jf/Foods/")) n++;
        return n;
    }

    private static String log() {
        try {
            // Checked exceptions from the log read become unchecked so callers need no throws
            // clause.
            return StandIn.log();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T onIo(java.util.concurrent.Callable<T> c) throws Exception {
        // Runs the callable on the io scheduler and blocks this thread until its single value
        // arrives.
        return io.reactivex.Observable.fromCallable(c).subscribeOn(Schedulers.io()).blockingFirst();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitText(Activity a, int id, String expected) {
        try {
            App.waitUntil(expected, () -> text(a, id).equals(expected));
        } catch (AssertionError e) {
            // On a timeout the message adds the text actually shown and the last toast.
            throw new AssertionError(e.getMessage() + ", shown: " + text(a, id) + ", toast: " + App.toast());
        }
    }

    private static void click(View row, int id) {
        tap(row.findViewById(id));
    }

    private static void tap(View v) {
        App.tap(v);
    }

    /** Lays the list out in full (so every row has a view). */
    private static RecyclerView laidOut(RecyclerView list) {
        // An exact 800 by 8000 size lays out every row, not just a screen's worth.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 8000);
        return list;
    }

    /** The non-empty texts of a list's rows (or of a view's text views), in order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof RecyclerView) {
            RecyclerView list = laidOut((RecyclerView) view);
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> t = texts(list.getChildAt(i));
                // Only a row's first text is kept, which is what row matches on.
                if (!t.isEmpty()) out.add(t.get(0));
            }
        } else if (view instanceof TextView) {
            String s = ((TextView) view).getText().toString();
            // Hidden and empty text views are skipped.
            if (!s.isEmpty() && view.getVisibility() == View.VISIBLE) out.add(s);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The row of a list whose first text is this. */
    private static View row(RecyclerView list, String first) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = texts(list.getChildAt(i));
            if (!t.isEmpty() && t.get(0).equals(first)) return list.getChildAt(i);
        }
        // Failing with the texts found makes a missing row easy to diagnose.
        throw new AssertionError("no row " + first + " in " + texts(list));
    }
}
