/*
 * Drives the table grid in MainActivity's table and ordering tabs against the server: category
 * filtering, a one-minute status poll, pull-to-refresh, paging, pinyin and digit search, and what
 * a tap opens for each table status. The static helpers open a tab and wait for its first load,
 * find tables by name or status, and fake finger drags on the pull-to-refresh view. Tests change
 * the static TableFragment.pageSize and the Rx computation scheduler, and tearDown puts both back.
 */
package com.zx.cy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.cy.bean.Table;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.OrderNumberActivity;
import com.zx.cy.view.TableInfoActivity;
import com.zx.cy.view.shoppingcart.ShoppingCartActivity;
import com.zx.menu.App;
import com.zx.menu.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The table grid (home grid's table and ordering buttons): tables from the server, categories, search, paging, taps. */
@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

    /**
     * The scheduler hook and pageSize are static and outlive a test, so both are restored here;
     * without this a later test would page by 4 or poll on a stale TestScheduler.
     */
    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        TableFragment.pageSize = 200;
    }

    @Test
    public void tableGridShowsServerTablesByCategoryRefreshesAndOpensDetails() {
        MainActivity main = App.login();
        TestScheduler minute = new TestScheduler();
        // Rx work on the computation scheduler now runs on this TestScheduler, so the minute poll
        // fires only when the test advances its clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> minute);
        GridView grid = openTab(main, R.id.table);
        assertEquals(9, grid.getCount());
        // Takes the first table with status 1; its time field is expected to be hidden.
        Table free = find(grid, 1);
        TextView time = grid.getAdapter().getView(indexOf(grid, free.getName()), null, grid).findViewById(R.id.time);
        assertEquals(View.GONE, time.getVisibility());

        // category popup: 包间 only, then 全部
        main.findViewById(R.id.fab).performClick();
        // The category popup is read through the fragment's popupListView field; it must offer
        // three choices.
        ListView categories = ((TableFragment) current(main)).popupListView;
        assertEquals(3, categories.getAdapter().getCount());
        category(categories, "包间").performClick();
        // Choosing "包间" narrows the nine tables to the three of that type.
        assertEquals(3, grid.getCount());
        for (int i = 0; i < 3; i++) assertEquals("包间", ((Table) grid.getItemAtPosition(i)).getType());
        main.findViewById(R.id.fab).performClick();
        category(categories, "全部").performClick();
        assertEquals(9, grid.getCount());

        // another device opens a table: the minute poll shows it, as does a pull down
        ApiClient.getInstance().getApi().changeTableStatus(free.getIds(), 2).blockingFirst();
        // Advancing one minute fires the poll, which reloads the tables with the new status.
        minute.advanceTimeBy(1, TimeUnit.MINUTES);
        App.waitUntil("poll shows the opened table", () -> ((Table) grid.getItemAtPosition(indexOf(grid, free.getName()))).getStatus() == 2);
        ApiClient.getInstance().getApi().cleanTable(free.getIds()).blockingFirst();
        // Clears the table back to status 1 and shows it with a pull down instead of waiting for
        // the poll.
        pull(main, false);
        App.waitUntil("pull down shows the cleared table", () -> ((Table) grid.getItemAtPosition(indexOf(grid, free.getName()))).getStatus() == 1);

        int pos = indexOf(grid, free.getName());
        // Clicking the free table opens TableInfoActivity with the table's name as its title.
        grid.performItemClick(null, pos, pos);
        TableInfoActivity info = App.started(TableInfoActivity.class);
        assertEquals(free.getName(), ((TextView) info.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void pagingAppendsTheNextPageWithoutDuplicatesUntilTheLast() {
        MainActivity main = App.login();
        TableFragment.pageSize = 4;
        GridView grid = openTab(main, R.id.table);
        // With pageSize 4 and nine tables, the first load shows 4, the next pages make 8, then 9.
        assertEquals(4, grid.getCount());
        pull(main, true);
        App.waitUntil("page 2", () -> grid.getCount() == 8);
        pull(main, true);
        App.waitUntil("page 3", () -> grid.getCount() == 9);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) ids.add(((Table) grid.getItemAtPosition(i)).getIds());
        // Nine distinct ids show that no page repeated a table.
        assertEquals(9, ids.size());
        // After the short last page no request is made, so the count stays at 9 even once the
        // looper is idle.
        pull(main, true);  // no more pages: nothing is asked
        ShadowLooper.idleMainLooper();
        assertEquals(9, grid.getCount());
        pull(main, false);  // pull down starts again from page 1
        // A pull down drops the later pages and loads page 1 alone, back to 4 tables.
        App.waitUntil("page 1 again", () -> grid.getCount() == 4);
    }

    @Test
    public void searchMatchesPinyinInitialsAndDigitsAndSurvivesReloads() {
        MainActivity main = App.login();
        GridView grid = openTab(main, R.id.table);
        SearchView search = (SearchView) main.findMenuItem(R.id.search).getActionView();
        // "bj" matches the pinyin initials of the three "包间" tables; "dt3" matches initials plus a
        // digit.
        search.setQuery("bj", false);
        assertEquals(3, grid.getCount());
        search.setQuery("3", false);
        assertEquals(2, grid.getCount());  // 大厅3, 包间3
        search.setQuery("dt3", false);
        assertEquals("大厅3", ((Table) grid.getItemAtPosition(0)).getName());
        search.setQuery("xyz", false);
        assertEquals(0, grid.getCount());
        // A reload filters fresh data by the current query, so "xyz" still shows nothing and "bj"
        // still shows three tables.
        pull(main, false);  // a reload keeps the query's (empty) result
        App.waitUntil("reloaded", () -> !((PullToRefreshGridView) main.findViewById(R.id.pull_grid_table)).isRefreshing());
        assertEquals(0, grid.getCount());
        search.setQuery("bj", false);
        pull(main, false);
        App.waitUntil("reloaded", () -> !((PullToRefreshGridView) main.findViewById(R.id.pull_grid_table)).isRefreshing());
        assertEquals(3, grid.getCount());
        search.setQuery("", false);
        // An empty query shows all nine tables again.
        assertEquals(9, grid.getCount());
    }

    @Test
    public void orderingTapGoesByTableStatus() {
        MainActivity main = App.login();
        GridView grid = openTab(main, R.id.ordering);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < grid.getCount(); i++) {
            Table t = (Table) grid.getItemAtPosition(i);
            // Clearing old toasts means the toast check in the last branch sees only this tap's
            // toast.
            ShadowToast.reset();
            grid.performItemClick(null, i, i);
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Status 1, or status 2 or 3 with no diners counted, opens OrderNumberActivity with
            // "order" 1 for status 1 and 2 otherwise; other status 2 or 3 tables open the cart for
            // that table id; anything else opens nothing and shows a toast.
            if (t.getStatus() == 1 || ((t.getStatus() == 2 || t.getStatus() == 3) && t.getNumberofmeals() <= 0)) {
                assertEquals(OrderNumberActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(t.getStatus() == 1 ? 1 : 2, started.getIntExtra("order", 0));
                seen.add("number" + started.getIntExtra("order", 0));
            } else if (t.getStatus() == 2 || t.getStatus() == 3) {
                assertEquals(ShoppingCartActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(t.getIds(), started.getStringExtra("key-table-id"));
                seen.add("cart");
            } else {
                assertNull(started);
                assertEquals(t.getStatus() == 4 ? "请先解除预订" : "请先清桌", App.toast());
                seen.add("toast" + t.getStatus());
            }
        }
        // The server data must reach the free, cart and both toast cases, or the branches above
        // were not all tested.
        assertTrue(seen.toString(), seen.containsAll(java.util.Arrays.asList("number1", "cart", "toast4", "toast5")));
    }

    /**
     * Idles the main looper so any pending fragment transaction has run before the container's
     * fragment is read.
     */
    static android.support.v4.app.Fragment current(MainActivity main) {
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Taps a home grid button that opens a table tab; waits for the first load. */
    static GridView openTab(MainActivity main, int button) {
        main.findViewById(button).performClick();
        assertNotNull(current(main));
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.pull_grid_table)).getRefreshableView();
        // Tables load from the server after the tap, so this waits until the grid holds at least
        // one.
        App.waitUntil("tables loaded", () -> grid.getCount() > 0);
        return grid;
    }

    /**
     * Returns the first position whose table has this name, or -1 when none does.
     */
    static int indexOf(GridView grid, String name) {
        for (int i = 0; i < grid.getCount(); i++) if (((Table) grid.getItemAtPosition(i)).getName().equals(name)) return i;
        return -1;
    }

    /**
     * Returns the first table with this status and fails the test if there is none.
     */
    static Table find(GridView grid, int status) {
        for (int i = 0; i < grid.getCount(); i++) if (((Table) grid.getItemAtPosition(i)).getStatus() == status) return (Table) grid.getItemAtPosition(i);
        throw new AssertionError("no table with status " + status);
    }

    private static View category(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView text = row.findViewById(R.id.tv_msg);
            // Returns the row's text view, not the row, so the click goes to that view.
            if (name.equals(text.getText().toString())) return text;
        }
        throw new AssertionError("no category " + name);
    }

    /** A finger drag on the pull-to-refresh grid: up (next page) or down (refresh). */
    static void pull(MainActivity main, boolean up) {
        View view = main.findViewById(R.id.pull_grid_table);
        // Up drags from y 400 to 50, which asks for the next page; down drags from 50 to 400,
        // which refreshes.
        float from = up ? 400 : 50, to = up ? 50 : 400;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // Five equal moves 10 ms apart: a pull down passes y 120, 190, 260, 330 and 400, and the
        // release comes at 60 ms.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
    }
}
