/*
 * Taps each button on the home grid of a logged-in MainActivity and checks where it goes. The
 * first table lists buttons that start another activity and checks the started intent's class. The
 * second lists buttons that swap the fragment in the main screen's container, and for the table
 * tabs the "table-type" argument as well. Robolectric's started-activity queue and main looper are
 * drained around each tap, so each check sees only that tap's effect.
 */
package com.zx.cy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zx.cy.view.LeftActivity;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.ManagementActivity;
import com.zx.cy.view.OrderListActivity;
import com.zx.cy.view.ScanningActivity;
import com.zx.cy.view.takeout.TakeOutOrderActivity;
import com.zx.cy.view.vip.VipActivity;
import com.zx.menu.App;
import com.zx.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home grid: each button opens its screen, or its tab in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PageFragmentTest {

    @Test
    public void everyButtonOpensItsScreenOrTab() {
        MainActivity main = App.login();
        Object[][] screens = {
                {R.id.takeaway, TakeOutOrderActivity.class}, {R.id.dish, ManagementActivity.class},
                {R.id.setting, LeftActivity.class}, {R.id.order, OrderListActivity.class},
                {R.id.dishup, ScanningActivity.class}, {R.id.vip, VipActivity.class}};
        for (Object[] s : screens) {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
            main.findViewById((Integer) s[0]).performClick();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) s[1]).getName(), started.getComponent().getClassName());
        }
        // The third column is the expected "table-type" argument; -1 means the tab has none to
        // check.
        Object[][] tabs = {
                {R.id.message, MessageTabFragment.class, -1}, {R.id.table, TableFragment.class, 0},
                {R.id.queue, TeamFragment.class, -1}, {R.id.ordering, TableFragment.class, 1},
                {R.id.cash, CashFragment.class, -1}};
        for (Object[] t : tabs) {
            // Going back to tab 0 and flushing it brings the home grid back, so each button is
            // clicked from the same starting screen.
            main.showTab(0);
            current(main);
            main.findViewById((Integer) t[0]).performClick();
            Fragment tab = current(main);
            assertEquals(t[1], tab.getClass());
            if ((Integer) t[2] >= 0) assertEquals(t[2], tab.getArguments().getInt("table-type"));
        }
    }

    private static Fragment current(MainActivity main) {
        // Fragment transactions run on the main looper; idling it first makes the container hold
        // the fragment just committed.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
