/*
 * Exercises MainActivity's fragment navigation and how long its receiver lives. current drains the
 * main looper so pending fragment transactions are committed before the container is read. back
 * sends a key-down straight to onKeyDown. receiverRegistered scans the receivers Robolectric has
 * registered for a BringToFrontReceiver. The test then runs pause, stop and destroy by hand
 * through Instrumentation to show the receiver is removed together with the screen.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zx.cy.fragment.PageFragment;
import com.zx.cy.fragment.TableFragment;
import com.zx.cy.receiver.BringToFrontReceiver;
import com.zx.menu.App;
import com.zx.menu.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

/** The main screen after login: the home grid, a tab swapped in, back to the grid, back to the device's home. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainSwapsTabsBackReturnsToGridAndReceiverLivesWithTheScreen() {
        MainActivity main = App.login();
        assertTrue(current(main) instanceof PageFragment);
        // The toolbar is hidden while the home grid shows and becomes visible once a tab fragment
        // replaces it.
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());
        assertTrue(receiverRegistered());

        main.findViewById(R.id.table).performClick();
        assertTrue(current(main) instanceof TableFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar).getVisibility());
        assertEquals("桌台", ((TextView) main.findViewById(R.id.title)).getText().toString());

        back(main);
        assertTrue(current(main) instanceof PageFragment);
        // A second back on the grid does not finish the activity: it starts an intent with the
        // home category.
        back(main);
        Intent home = shadowOf(main).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnDestroy(main);
        assertFalse(receiverRegistered());
    }

    private static Fragment current(MainActivity main) {
        // Without draining the looper, a replacement fragment could still be queued and the
        // previous one would be returned.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static void back(MainActivity main) {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static boolean receiverRegistered() {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() instanceof BringToFrontReceiver) return true;
        }
        return false;
    }
}
