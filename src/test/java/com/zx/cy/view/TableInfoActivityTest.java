/*
 * Walks one booked table, 大厅4, through the table details screen, opened from the table grid on the
 * main screen. Bookings are listed in a dialog and cancelled one at a time by swiping a row to
 * show its menu. The status is then refreshed and the table is opened, cleared, opened again and
 * moved to another free table. The refusals for changing a free table and opening a seated one are
 * checked on the way. Last, the two order list rows must start OrderListActivity with the table id
 * and list type 1 or 2.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pos.network.ApiClient;
import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.cy.bean.Table;
import com.zx.menu.App;
import com.zx.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Table details from the table grid: bookings and their cancel, status, open, clear, change table, order lists. */
@RunWith(RobolectricTestRunner.class)
public class TableInfoActivityTest {

    @Test
    public void bookedTableCancelsBookingsOpensClearsAndChangesTable() {
        MainActivity main = App.login();
        main.findViewById(R.id.table).performClick();
        // Runs pending main-thread work so the table tab can start loading its grid.
        ShadowLooper.idleMainLooper();
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.pull_grid_table)).getRefreshableView();
        App.waitUntil("tables loaded", () -> grid.getCount() > 0);
        int pos = 0;
        while (!((Table) grid.getItemAtPosition(pos)).getName().equals("大厅4")) pos++;
        // The position is found by name, so the test doesn't depend on the order the server
        // returns tables in.
        grid.performItemClick(null, pos, pos);
        TableInfoActivity info = App.started(TableInfoActivity.class);
        assertEquals("大厅4", text(info, R.id.title));
        assertEquals("大厅", text(info, R.id.table_type));
        assertEquals("预订中", text(info, R.id.table_status));

        // bookings: swipe a row, tap its "解除预定"; the last one leaves the empty view
        info.findViewById(R.id.ll_chaxun).performClick();
        Dialog bookings = ShadowDialog.getLatestDialog();
        SwipeMenuListView list = bookings.findViewById(R.id.inquire_list);
        App.waitUntil("bookings loaded", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        cancelFirstBooking(list);
        App.waitUntil("one booking left", () -> list.getAdapter().getCount() == 1);
        assertEquals("已解除预定", App.toast());
        cancelFirstBooking(list);
        App.waitUntil("no booking left", () -> list.getAdapter().getCount() == 0);
        // With no rows left, the list's empty view is shown.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
        bookings.findViewById(R.id.inquire_no).performClick();

        info.findViewById(R.id.ll_table_status).performClick();
        // Refreshing the status once its bookings are gone shows the table as free.
        App.waitUntil("free after its bookings", () -> "空桌".equals(text(info, R.id.table_status)));
        info.findViewById(R.id.ll_huanzhuo).performClick();
        assertEquals("空桌状态不可换桌", App.toast());
        info.findViewById(R.id.ll_kaizhuo).performClick();
        App.waitUntil("opened", () -> "已就座".equals(text(info, R.id.table_status)));
        info.findViewById(R.id.ll_kaizhuo).performClick();
        // A table that is already seated can't be opened again; only a toast answers.
        assertEquals("非空桌状态不可开桌", App.toast());
        info.findViewById(R.id.ll_qingzhuo).performClick();
        App.waitUntil("cleared", () -> "空桌".equals(text(info, R.id.table_status)));
        info.findViewById(R.id.ll_table_status).performClick();
        App.waitUntil("status refreshed", () -> info.findViewById(R.id.ll_chaxun).isClickable());
        assertEquals("空桌", text(info, R.id.table_status));

        // change table: open again, pick the last free table of the list
        info.findViewById(R.id.ll_kaizhuo).performClick();
        App.waitUntil("opened", () -> "已就座".equals(text(info, R.id.table_status)));
        info.findViewById(R.id.ll_huanzhuo).performClick();
        App.waitUntil("free tables listed", () -> ShadowDialog.getLatestDialog().findViewById(R.id.table_lisetview) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.table_lisetview)).getCount() > 0);
        ListView free = ShadowDialog.getLatestDialog().findViewById(R.id.table_lisetview);
        // The last free table's row is built from the adapter; its name is kept to find the table
        // on the server afterwards.
        View row = free.getAdapter().getView(free.getCount() - 1, null, free);
        String target = ((TextView) row.findViewById(R.id.table_name)).getText().toString();
        row.findViewById(R.id.table_operation).performClick();
        // After the move, this table is free again and a toast confirms the change.
        App.waitUntil("moved", () -> "换桌成功".equals(App.toast()) && "空桌".equals(text(info, R.id.table_status)));
        String targetIds = null;
        // Reads the table list from the server and keeps the ids of the table with the target's
        // name, which must be found.
        for (Table t : ApiClient.getInstance().getApi().getTables("P1001", "", 2, 1, 200).blockingFirst().data.getList()) {
            if (t.getName().equals(target)) targetIds = t.getIds();
        }
        assertTrue(target + " is seated", targetIds != null);

        info.findViewById(R.id.rl_order_list).performClick();
        Intent orders = shadowOf(info).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(1, orders.getIntExtra("key-type", 0));
        // T04 is this table's id, passed on to the order list.
        assertEquals("T04", orders.getStringExtra("key-table-id"));
        info.findViewById(R.id.rl_order_history_list).performClick();
        // The history row opens the same list with type 2.
        assertEquals(2, shadowOf(info).getNextStartedActivity().getIntExtra("key-type", 0));
    }

    private static String text(TableInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    /** Swipes the first row to the left and taps the menu item it shows. */
    private static void cancelFirstBooking(SwipeMenuListView list) {
        // Laid out first so the list has child views to receive the touches.
        layout(list);
        long t = SystemClock.uptimeMillis();
        // Down at x=300, moves to 200 and 100, then up, all at y=10 within 30 ms: a leftward swipe
        // on the first row, which opens its swipe menu.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 10, 0));
        // Laid out again so the row's new children, the opened menu among them, are in place.
        layout(list);
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // Two children means the row content plus the opened menu; the menu's item is the last
        // child.
        assertEquals("menu opened", 2, row.getChildCount());
        TextView item = (TextView) row.getChildAt(row.getChildCount() - 1);
        assertEquals("解除预定", item.getText().toString());
        item.performClick();
    }

    private static void layout(ListView list) {
        // Pending main-thread work runs first so the adapter's latest data is laid out at 480 by
        // 300.
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 300);
    }
}
