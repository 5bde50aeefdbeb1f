/*
 * Creates two orders directly through ApiClient with blocking calls: one left open on T09 and one
 * on T05 that is cancelled at once. It then opens OrderListActivity from the main screen and
 * checks that the open order appears only under current orders and the cancelled one only under
 * history, with its label and colour. rows finds each tab's list by the OrderFragment "key-type"
 * argument, row finds a laid-out child by the order id in tag_3, and text reads a TextView from a
 * row. row only searches laid-out children, so what it finds depends on the screen size set by the
 * Config qualifier.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.lid.lib.LabelTextView;
import com.pos.network.ApiClient;
import com.stay.pull.lib.PullToRefreshListView;
import com.zx.cy.fragment.OrderFragment;
import com.zx.menu.App;
import com.zx.menu.R;
import com.zx.pos.view.orderdetail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Order lists against the stand-in: the home grid's current and history tabs, search, the status labels and colours, the call button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1600dp")
public class OrderListJobTest {

    @Test
    public void currentAndHistoryTabsSearchLabelsAndCallNumber() throws Exception {
        MainActivity main = App.login();
        String items = "[{\"food_ids\":\"F101\",\"count\":1,\"food_mode\":1}]";
        // The order id is read from the print data in the submitCart reply.
        String open = ApiClient.getInstance().getApi().submitCart(items, "P1001", "T09", 1, 2, 1).blockingFirst().data.getPrintData().orderId;
        String done = ApiClient.getInstance().getApi().submitCart(items, "P1001", "T05", 1, 1, 1).blockingFirst().data.getPrintData().orderId;
        // Cancelling the second order moves it into history; the checks below expect it to show
        // the deleted label there.
        ApiClient.getInstance().getApi().cancelOrderById(done).blockingFirst();

        main.findViewById(R.id.order).performClick();
        OrderListActivity list = App.started(OrderListActivity.class);
        TabLayout tabs = list.findViewById(R.id.tablayout);
        assertEquals("当前订单", tabs.getTabAt(0).getText().toString());
        assertEquals("历史订单", tabs.getTabAt(1).getText().toString());
        // rows needs each fragment's view, so the history tab's list must already exist before
        // that tab is selected.
        ListView current = rows(list, 0), history = rows(list, 2);
        App.waitUntil("current order", () -> row(current, open) != null);
        View row = row(current, open);
        assertEquals("包间3", text(row, R.id.table_name));
        assertEquals(View.GONE, row.findViewById(R.id.labelText).getVisibility());
        // An open order shows no status label, and its row background is the chocolate colour.
        assertEquals(list.getResources().getColor(R.color.chocolate), ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(null, row(current, done));

        tabs.getTabAt(1).select();
        App.waitUntil("history order", () -> row(history, done) != null);
        LabelTextView label = row(history, done).findViewById(R.id.labelText);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("已删除", label.getLabelText());
        assertEquals(list.getResources().getColor(R.color.clean_table_btn_bg), label.getLabelBackgroundColor());
        assertEquals(null, row(history, open));

        tabs.getTabAt(0).select();
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("bj3", false);  // pinyin initials of the table name
        App.waitUntil("filtered", () -> current.getChildCount() > 0 && row(current, open) != null);
        // After filtering, every laid-out row must belong to that table, not just the one that
        // holds the open order.
        for (int i = 0; i < current.getChildCount(); i++) assertEquals("包间3", text(current.getChildAt(i), R.id.table_name));

        row = row(current, open);
        assertEquals(View.VISIBLE, row.findViewById(R.id.call_number).getVisibility());
        row.findViewById(R.id.call_number).performClick();
        java.lang.reflect.Field field = SpeechSynthesizer.class.getDeclaredField("tts");
        field.setAccessible(true);
        TextToSpeech tts = (TextToSpeech) field.get(SpeechSynthesizer.getInstance());
        // The serial number comes from the order detail, so the expected phrase is built from the
        // same data the app uses.
        String serial = ApiClient.getInstance().getApi().getOrderDetail(open, true).blockingFirst().data.serialNumber;
        if (shadowOf(tts).getOnInitListener() != null) shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);  // the engine comes up
        // The expected phrase is the table name followed by the serial number in the pickup call.
        App.waitUntil("spoken", () -> ("请包间3桌" + serial + "号顾客取餐").equals(shadowOf(tts).getLastSpokenText()));

        row.performClick();
        OrderDetailActivity details = App.started(OrderDetailActivity.class);
        // The detail screen receives the order id under the "order-id" extra.
        assertEquals(open, details.getIntent().getStringExtra("order-id"));
        // Cancels the open order so no open order is left on T09 in StandIn.
        ApiClient.getInstance().getApi().cancelOrderById(open).blockingFirst();
    }

    /** The list of the tab of this key-type (0 current, 2 history). */
    static ListView rows(OrderListActivity list, int type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view already exists are considered, since the list lives inside
            // that view.
            if (f instanceof OrderFragment && f.getArguments().getInt("key-type") == type && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_order_list)).getRefreshableView();
            }
        }
        // Thrown when no OrderFragment of that type has a view yet.
        throw new AssertionError("no tab of type " + type);
    }

    static View row(ListView list, String oid) {
        // Only laid-out children are searched, so an order that is scrolled off screen also gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (oid.equals(list.getChildAt(i).getTag(R.id.tag_3))) return list.getChildAt(i);
        }
        return null;
    }

    static String text(View v, int id) {
        // A missing row fails as an assertion rather than as a NullPointerException on
        // findViewById.
        assertNotNull(v);
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
