/*
 * Drives the app end to end through MQTT messages. Each test logs in with loginSubscribed, has
 * StandIn publish something, then polls with App.waitUntil until the xUtils database, the recorded
 * TTS output, the notification manager or a list adapter shows the result. serviceCall links a
 * publish to its stored MessageInfo through the sid that StandIn returns, so later checks work on
 * that exact row. spoken reads SpeechSynthesizer's private fields and finishes the engine's
 * start-up if needed. notification looks up a posted notification by table tag and id 1. All tests
 * share the process-wide MqttManager, so its callback is cleared before every login.
 */
package com.zx.cy.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.stay.pull.lib.PullToRefreshListView;
import com.zx.cy.model.Global;
import com.zx.cy.model.db.MessageInfo;
import com.zx.cy.view.LeftActivity;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.MsgChildListActivity;
import com.zx.cy.view.SoundSettingActivity;
import com.zx.cy.view.VoiceSettingActivity;
import com.zx.cy.view.takeout.TakeOutIntentServer;
import com.zx.menu.App;
import com.zx.menu.R;
import com.zx.menu.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.x;

import java.util.List;
import java.util.Map;


/** Messages over MQTT: arrival, the message tabs, a conversation, notifications and the speech settings. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

    /** Logs in (App.login waits until the app has subscribed its tags on the broker). */
    static MainActivity loginSubscribed() {
        // the process-wide handler keeps the context of the test that made it: each test's app gets its own
        ReflectionHelpers.setField(MqttManager.getInstance(), "callback", null);
        // The callback has already been cleared at this point, so the handler that login creates
        // is bound to this test's application and not to an earlier one.
        return App.login();
    }

    /** A table calls for service (published by the stand-in); returns the stored message once it has arrived. */
    static MessageInfo serviceCall(String table) throws Exception {
        // StandIn.post returns the sid of the published call, and the table id travels as the tid
        // query parameter.
        String sid = StandIn.post("standin/queue/serviceCall?tid=" + table);
        // A one-element array is used because the lambda can only capture effectively final
        // locals; each poll writes its lookup result into it.
        MessageInfo[] found = new MessageInfo[1];
        App.waitUntil("service call " + sid + " stored", () -> {
            try {
                // The lookup matches on sid, not on table, so repeated calls from one table (T03
                // is called twice below) each resolve to their own row.
                found[0] = x.getDb(Global.daoConfig).selector(MessageInfo.class).where("sid", "=", sid).findFirst();
            } catch (Exception e) {
                // A query that throws, for example before the table exists, counts as not yet
                // arrived, and the poll tries again.
                return false;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Text the app has handed to the TTS engine (Robolectric's TextToSpeech records it). */
    public static List<String> spoken() {
        // tts and ready are private fields of the synthesizer singleton, so they are read by
        // reflection.
        TextToSpeech tts = ReflectionHelpers.getField(SpeechSynthesizer.getInstance(), "tts");
        if (!(Boolean) ReflectionHelpers.getField(SpeechSynthesizer.getInstance(), "ready")) {
            // When the ready flag is still false, the init listener registered with the engine is
            // called with SUCCESS, acting as the engine that finished starting.
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        // Returns the shadow's whole record of spoken text, so callers either use contains or
        // compare sizes before and after a message.
        return shadowOf(tts).getSpokenTextList();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Returns the active notification whose tag is the table id and whose id is 1, or null while
     * none is posted; tests poll on that null.
     */
    private static Notification notification(String tid) {
        for (android.service.notification.StatusBarNotification n : shadowOf(notifications()).getActiveNotifications()) {
            if (tid.equals(n.getTag()) && n.getId() == 1) return n.getNotification();
        }
        return null;
    }

    /**
     * A fresh call from T07 must be stored unread with type "4" and the title the app gives that
     * table, spoken, and posted as a notification; tapping it must open that table's conversation.
     */
    @Test
    public void messageIsStoredSpokenNotifiedAndItsTapOpensTheConversation() throws Exception {
        loginSubscribed();
        MessageInfo call = serviceCall("T07");
        assertEquals("包间1", call.getTitle());
        assertEquals("4", call.getType());
        assertEquals(0, call.getIsReaded());
        // The spoken text is the title followed by the call phrase, which ties the speech to the
        // same table as the stored row.
        App.waitUntil("spoken", () -> spoken().contains("包间1呼叫服务"));

        App.waitUntil("notified", () -> notification("T07") != null);
        Notification n = notification("T07");
        assertEquals("包间1", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificationManager.IMPORTANCE_LOW, notifications().getNotificationChannel(n.getChannelId()).getImportance());  // speech, no ringtone
        // Sending the content intent acts as the tap; App.started then returns the activity that
        // it launched.
        n.contentIntent.send();
        MsgChildListActivity conversation = App.started(MsgChildListActivity.class);
        assertEquals("包间1", ((TextView) conversation.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void takeOutMessagesGoToTheTakeOutParts() throws Exception {
        loginSubscribed();
        App.startedServices();
        StandIn.post("standin/takeout/newOrder?takeOutFlag=1");  // type 8
        // Passes once TakeOutIntentServer appears among the started services, showing that a
        // take-out order is routed there.
        App.waitUntil("take-out service started", () -> App.startedServices().contains(TakeOutIntentServer.class.getName()));
    }

    @Test
    public void messageTabsGroupConversationsWithBadgesDeleteAndOpen() throws Exception {
        MainActivity main = loginSubscribed();
        // Two calls from the same table, so the conversation row groups several messages and at
        // least two are unread.
        serviceCall("T03");
        serviceCall("T03");
        main.findViewById(R.id.message).performClick();
        App.waitUntil("message tabs shown", () -> main.findViewById(R.id.lv_msg) != null);
        TabLayout tabs = main.findViewById(R.id.msg_tabs);
        ListView list = ((PullToRefreshListView) main.getWindow().getDecorView().findViewById(R.id.lv_msg)).getRefreshableView();
        App.waitUntil("conversation listed", () -> position(list, "T03") >= 0);
        View row = list.getAdapter().getView(position(list, "T03"), null, list);
        assertEquals("大厅3", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The unread badge is the second child of the first tab's custom view.
        TextView badge = (TextView) ((android.view.ViewGroup) tabs.getTabAt(0).getCustomView()).getChildAt(1);
        // The expected badge value is recounted from the database rather than assumed to be 2: the
        // assertion shows the badge counts every unread type "4" message, not only T03's.
        long unread = x.getDb(Global.daoConfig).selector(MessageInfo.class).where("isReaded", "=", 0).and("type", "=", "4").count();
        assertTrue(unread >= 2);
        assertEquals(String.valueOf(unread), badge.getText().toString());

        // T05 arrives while the message tab is already open, so its conversation must appear
        // without a manual refresh.
        serviceCall("T05");
        App.waitUntil("new conversation listed live", () -> position(list, "T05") >= 0);
        View t5 = list.getAdapter().getView(position(list, "T05"), null, list);
        // A long press opens a confirmation dialog; run_yes confirms the deletion.
        list.getOnItemLongClickListener().onItemLongClick(list, t5, position(list, "T05"), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.run_yes).performClick();
        // After T05's conversation is deleted, the badge must return to the count taken before T05
        // arrived, so its unread message leaves the total too.
        App.waitUntil("conversation deleted", () -> position(list, "T05") < 0
                && String.valueOf(unread).equals(badge.getText().toString()));

        App.waitUntil("T03 still listed", () -> position(list, "T03") >= 0);
        int at = position(list, "T03");
        // The click uses a freshly built row view, since the row need not be a laid-out child of
        // the list.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, 0);
        MsgChildListActivity conversation = App.started(MsgChildListActivity.class);
        assertEquals("大厅3", ((TextView) conversation.findViewById(R.id.title)).getText().toString());
    }

    /**
     * Builds every adapter row with getView and returns the first index whose tag_3 equals the
     * table id, or -1. It works whether or not the ListView has laid out its children.
     */
    private static int position(ListView list, String tid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (tid.equals(list.getAdapter().getView(i, null, list).getTag(R.id.tag_3))) return i;
        }
        return -1;
    }

    @Test
    public void conversationShowsLiveMessagesMarksReadAndDeals() throws Exception {
        MainActivity main = loginSubscribed();
        serviceCall("T06");
        main.findViewById(R.id.message).performClick();
        App.waitUntil("message tabs shown", () -> main.findViewById(R.id.lv_msg) != null);
        ListView conversations = ((PullToRefreshListView) main.findViewById(R.id.lv_msg)).getRefreshableView();
        App.waitUntil("conversation listed", () -> position(conversations, "T06") >= 0);
        int at = position(conversations, "T06");
        conversations.performItemClick(conversations.getAdapter().getView(at, null, conversations), at, 0);
        MsgChildListActivity conversation = App.started(MsgChildListActivity.class);
        ListView list = ((PullToRefreshListView) conversation.findViewById(R.id.lv_msg_list)).getRefreshableView();
        // At least one row is expected, because serviceCall stored a T06 message before the
        // conversation was opened.
        App.waitUntil("messages shown", () -> list.getAdapter().getCount() >= 1);
        int before = list.getAdapter().getCount();
        MessageInfo live = serviceCall("T06");
        // Exactly one more row: a live message is added once, not twice.
        App.waitUntil("new message shown live", () -> list.getAdapter().getCount() == before + 1);
        View top = list.getAdapter().getView(0, null, list);
        // The newest message sits at index 0 and is matched by the sid of the MessageInfo held in
        // tag_2.
        assertEquals(live.getSid(), ((MessageInfo) top.getTag(R.id.tag_2)).getSid());
        assertEquals("待处理", ((TextView) top.findViewById(R.id.tv_msg_child_other)).getText().toString());

        TextView badge = (TextView) ((android.view.ViewGroup) ((TabLayout) main.findViewById(R.id.msg_tabs)).getTabAt(0).getCustomView()).getChildAt(1);
        // The unread count is taken before the tap, so the badge must drop by exactly one.
        long unread = x.getDb(Global.daoConfig).selector(MessageInfo.class).where("isReaded", "=", 0).and("type", "=", "4").count();
        list.performItemClick(top, 0, 0);  // marks it read and asks to deal with it
        App.waitUntil("read, badge updated", () -> String.valueOf(unread - 1).equals(badge.getText().toString()));
        android.support.v7.app.AlertDialog ask = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button accepts dealing with the message, which fills in the handler shown
        // in the row label.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        App.waitUntil("dealt with", () -> "已处理(王店长)".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_msg_child_other)).getText().toString()));
        // The stored row must have isReaded equal to the value of View.INVISIBLE, the constant the
        // code compares against, and carry the same handler name as the label.
        App.waitUntil("stored read and dealt", () -> {
            try {
                MessageInfo m = x.getDb(Global.daoConfig).selector(MessageInfo.class).where("sid", "=", live.getSid()).findFirst();
                return m.getIsReaded() == View.INVISIBLE && "王店长".equals(m.getHandler());
            } catch (Exception e) {
                return false;
            }
        });

        // Deleting the top message must bring the count back to what it was before the live
        // message arrived.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.run_yes).performClick();
        App.waitUntil("message deleted", () -> list.getAdapter().getCount() == before);
    }

    @Test
    public void speechSettingsAreSavedAndUsed() throws Exception {
        MainActivity main = loginSubscribed();
        main.findViewById(R.id.setting).performClick();
        LeftActivity left = App.started(LeftActivity.class);
        left.findViewById(R.id.left_sound).performClick();
        SoundSettingActivity sound = App.started(SoundSettingActivity.class);
        ((RadioButton) sound.findViewById(R.id.especially_male)).setChecked(true);
        sound.findViewById(R.id.sound_getnum).performClick();
        // Choosing especially_male stores 2 under "selected" in the "sound" preferences and at
        // once sets PARAM_SPEAKER to "2" in the synthesizer's params.
        assertEquals(2, sound.getSharedPreferences("sound", 0).getInt("selected", 0));
        Map<String, String> params = ReflectionHelpers.getField(SpeechSynthesizer.getInstance(), "params");
        assertEquals("2", params.get(SpeechSynthesizer.PARAM_SPEAKER));

        left.findViewById(R.id.left_voice).performClick();
        VoiceSettingActivity voice = App.started(VoiceSettingActivity.class);
        ((RadioButton) voice.findViewById(R.id.male)).setChecked(true);  // 默认铃声
        voice.findViewById(R.id.sound_getnum).performClick();
        // The read defaults to true, so false proves the voice setting was actually written.
        assertFalse(voice.getSharedPreferences("isboor", 0).getBoolean("isboor", true));
        // With this setting a call must add no speech and must use a default-importance channel,
        // unlike the low-importance channel used when speaking.
        int spokenBefore = spoken().size();
        serviceCall("T01");
        App.waitUntil("notified", () -> notification("T01") != null);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications().getNotificationChannel(notification("T01").getChannelId()).getImportance());
        assertEquals(spokenBefore, spoken().size());
    }
}
