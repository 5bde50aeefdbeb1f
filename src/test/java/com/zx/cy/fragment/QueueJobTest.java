/*
 * Drives the queue screen of a logged-in MainActivity and checks its replies: taking a number,
 * calling numbers, moving to the next one, and finishing or skipping entries from the calling and
 * waiting lists. Rows are found by view tags ending in the group index, here group 0, and the
 * count of people waiting is read from its label. Server work is asynchronous, so each step waits
 * with App.waitUntil until the UI shows the expected count, text or toast, and the spoken text is
 * checked through MessageJobTest.spoken().
 */
package com.zx.cy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zx.cy.mqtt.MessageJobTest;
import com.zx.cy.view.MainActivity;
import com.zx.menu.App;
import com.zx.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The queue (home grid → 排队): take a number, call, next, the calling and waiting lists. */
@RunWith(RobolectricTestRunner.class)
public class QueueJobTest {

    private MainActivity main;

    /**
     * Searches the whole window by tag, so views in group 0 are found wherever its list item sits.
     */
    private View row(String tag) {
        return main.getWindow().getDecorView().findViewWithTag(tag);
    }

    /**
     * The label reads like "3人等待"; removing that suffix leaves the number 3.
     */
    private int waiting() {
        String text = ((TextView) row("tv_wait_count0")).getText().toString();
        return Integer.parseInt(text.replace("人等待", ""));
    }

    private MainActivity openQueue() {
        main = App.login();
        main.findViewById(R.id.queue).performClick();
        // Groups load after the click, so the test waits until group 0's waiting label exists.
        App.waitUntil("queue groups shown", () -> row("tv_wait_count0") != null);
        assertEquals("小桌(1-4人)", ((TextView) row("team_item0").findViewById(R.id.tv_table_type_5)).getText().toString());
        return main;
    }

    @Test
    public void takeANumberRefusesAnOutOfRangeCount() {
        openQueue();
        int before = waiting();
        row("team_item0").findViewById(R.id.bt_getnum).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView count = dialog.findViewById(R.id.et_number_of_eater);
        // Too large, zero and a non-digit entry must each leave the same error on the count field.
        for (String wrong : new String[]{"50", "0", "两"}) {
            count.setText(wrong);
            dialog.findViewById(R.id.bt_confirm).performClick();
            assertEquals("输入有误,请输入1到50之间的整数!", ((TextInputLayout) dialog.findViewById(R.id.ly_number_of_eater)).getError().toString());
        }
        // With an accepted count of 49, a seven-digit number is still refused as a phone number.
        count.setText("49");
        ((TextView) dialog.findViewById(R.id.et_take_name)).setText("1390000");
        dialog.findViewById(R.id.bt_confirm).performClick();
        assertEquals("无效的手机号码!", ((TextInputLayout) dialog.findViewById(R.id.ly_take_name)).getError().toString());

        ((TextView) dialog.findViewById(R.id.et_take_name)).setText("13900000012");
        dialog.findViewById(R.id.bt_confirm).performClick();
        // Success is both the toast and the waiting count rising by exactly one from its earlier
        // value.
        App.waitUntil("number taken", () -> "取号成功!".equals(App.toast()) && waiting() == before + 1);
        // The dialog closes once a number is taken.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void callSpeaksTheCalledNumbersAndNextCallsTheFirstWaiting() {
        openQueue();
        row("team_item0").findViewById(R.id.bt_callnum).performClick();
        TextView calling = (TextView) row("tv_cur_num0");
        // Waits until the latest spoken text is a call, then checks that the first number in the
        // calling label was among the texts spoken.
        App.waitUntil("numbers called", () -> !MessageJobTest.spoken().isEmpty() && MessageJobTest.spoken().get(MessageJobTest.spoken().size() - 1).startsWith("请 A"));
        String first = calling.getText().toString().trim().split(" ")[0];
        assertTrue(MessageJobTest.spoken().contains("请 " + first + " 进店就餐"));

        int before = waiting();
        String shown = calling.getText().toString();
        // Next takes one person off the waiting count and adds one number to the end of the
        // calling label, so the old label stays as a prefix and the split gives one more part.
        row("team_item0").findViewById(R.id.bt_next).performClick();
        App.waitUntil("next number called", () -> waiting() == before - 1);
        assertTrue(calling.getText().toString().startsWith(shown));
        assertEquals(shown.split(" ").length + 1, calling.getText().toString().split(" ").length);
    }

    @Test
    public void callingAndWaitingListsFinishAndSkip() {
        openQueue();
        // Calling the next number first means the calling list holds at least one entry.
        row("team_item0").findViewById(R.id.bt_next).performClick();  // someone is called
        int waitingBefore = waiting();
        App.waitUntil("next number called", () -> waiting() == waitingBefore - 1);
        TextView calling = (TextView) row("tv_cur_num0");
        String shown = calling.getText().toString();

        calling.performClick();  // the calling list
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_wait_team);
        String number = ((TextView) item(list).findViewById(R.id.wait_no)).getText().toString();
        // The first row of the calling list is the first number shown in the label, followed by a
        // space.
        assertTrue(shown.startsWith(number + " "));
        item(list).findViewById(R.id.bt_overnum1).performClick();
        // The wait ends when the success toast shows and the finished number is no longer in group
        // 0's calling label.
        App.waitUntil("finished", () -> "操作成功!".equals(App.toast()) && !((TextView) row("tv_cur_num0")).getText().toString().contains(number + " "));

        int before = waiting();
        row("tv_wait_count0").performClick();  // the waiting list
        // The wait checks the ListView taken from the calling-list dialog, so it passes only when
        // the waiting list fills that same view with one row per waiting person.
        App.waitUntil("waiting list shown", () -> ShadowDialog.getLatestDialog().isShowing() && list.getAdapter().getCount() == before);
        item(list).findViewById(R.id.bt_jiuzuo1).performClick();
        // Skipping the first waiting entry lowers the waiting count by one.
        App.waitUntil("skipped", () -> waiting() == before - 1);
    }

    /**
     * Asks the adapter for a fresh row view at position 0, with no view to recycle, so its buttons
     * carry that row's click listeners.
     */
    private static View item(ListView list) {
        return list.getAdapter().getView(0, null, list);
    }
}
