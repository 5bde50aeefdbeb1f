/*
 * Picks the last table with status 1 on the ordering grid and taps it to reach
 * OrderNumberActivity. It types a party size on the number keyboard, then checks the intent that
 * starts ShoppingCartActivity and the table's new status from the server. press does the typing:
 * it forces a 480-pixel-wide measure and layout, finds a key by its first code and sends a down
 * and up touch at the key's centre.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.cy.bean.Table;
import com.zx.cy.view.shoppingcart.ShoppingCartActivity;
import com.zx.menu.App;
import com.zx.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Party size: an empty table of the ordering grid, the number keyboard, the table opened, the cart for it. */
@RunWith(RobolectricTestRunner.class)
public class OrderNumberActivityTest {

    @Test
    public void partySizeOpensTheTableAndTheCart() {
        MainActivity main = App.login();
        main.findViewById(R.id.ordering).performClick();
        ShadowLooper.idleMainLooper();
        GridView grid = ((PullToRefreshGridView) main.findViewById(R.id.pull_grid_table)).getRefreshableView();
        App.waitUntil("tables loaded", () -> grid.getCount() > 0);
        // The search walks backwards from the last grid position until it reaches a table whose
        // status is 1.
        int pos = grid.getCount() - 1;  // the last free table
        while (((Table) grid.getItemAtPosition(pos)).getStatus() != 1) pos--;
        Table table = (Table) grid.getItemAtPosition(pos);
        grid.performItemClick(null, pos, pos);
        OrderNumberActivity number = App.started(OrderNumberActivity.class);
        // The number screen must show the name of the table that was tapped.
        assertEquals(table.getName(), ((TextView) number.findViewById(R.id.table_numble_tx)).getText().toString());
        KeyboardView keyboard = number.findViewById(R.id.keyboard_view);
        assertEquals(View.VISIBLE, keyboard.getVisibility());

        press(keyboard, Keyboard.KEYCODE_DONE);  // no count: refused
        assertEquals("请输入就餐人数", App.toast());
        assertNull(shadowOf(number).getNextStartedActivity());
        press(keyboard, '1');
        press(keyboard, '2');
        // Typing 1 and 2, deleting once, then typing 3 leaves 13, which must arrive as the
        // "key-tea" extra.
        press(keyboard, Keyboard.KEYCODE_DELETE);
        press(keyboard, '3');
        press(keyboard, Keyboard.KEYCODE_DONE);
        Intent[] cart = new Intent[1];
        App.waitUntil("cart started", () -> (cart[0] = shadowOf(number).getNextStartedActivity()) != null);
        assertEquals(ShoppingCartActivity.class.getName(), cart[0].getComponent().getClassName());
        assertEquals(table.getIds(), cart[0].getStringExtra("key-table-id"));
        assertEquals(13, cart[0].getIntExtra("key-tea", 0));
        // The number screen finishes itself after starting the cart.
        assertTrue(number.isFinishing());
        // Opening the table moves its status on the server from 1 to 2.
        assertEquals(2, (int) ApiClient.getInstance().getApi().getTableStatus(table.getIds()).blockingFirst().data);
    }

    /** A tap on the key with this code. */
    private static void press(KeyboardView keyboard, int code) {
        // The KeyboardView is measured and laid out before each tap so that touch coordinates fall
        // on its keys.
        keyboard.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        keyboard.layout(0, 0, 480, keyboard.getMeasuredHeight());
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // Keys are matched on the first entry of codes only; keys whose first code differs are
            // skipped.
            if (key.codes[0] != code) continue;
            // Touching at the key's centre keeps the tap inside its bounds. For example, a key at
            // x 0 with width 160 is hit at x 80.
            float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
            long t = SystemClock.uptimeMillis();
            keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            // The up event comes 50 ms after the down, at the same point, which makes a plain tap.
            keyboard.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Draining the looper lets the key's handling run before press returns.
            ShadowLooper.idleMainLooper();
            return;
        }
        // Raised when the keyboard has no key whose first code matches.
        throw new AssertionError("no key " + code);
    }
}
