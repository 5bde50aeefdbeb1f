/*
 * Checks MessageInfo and the message-list models: how MsgType codes map to text and back, how the
 * read flag also gives a visibility and a view type, and how reading one conversation lowers
 * ReceivedMsgStack's unread sum. Messages are built from JSON with Gson, as they arrive in the
 * app.
 */
package com.zx.cy.model;

import android.view.View;

import com.google.gson.Gson;
import com.zx.cy.model.db.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Message type codes, the read flag and unread counting of the message lists. */
@RunWith(RobolectricTestRunner.class)
public class MessageModelTest {

    private static MessageInfo message(String json) {
        // Gson fills the fields from the JSON as given, so a missing "type" stays unset.
        return new Gson().fromJson(json, MessageInfo.class);
    }

    @Test
    public void typeCodesAreStoredAsText() {
        assertEquals("5", MsgType.TEAM.toString()); // TeamMsgFragment's SQL uses type '5'
        // parse on a type's own index returns that type.
        assertEquals(MsgType.SERVICE, MsgType.parse(MsgType.SERVICE.getIndex()));
        assertEquals(MsgType.OTHER, MsgType.parse(7)); // take-out status
        assertEquals(MsgType.PAY, message("{\"type\":\"3\"}").getType_());
        assertNull(message("{\"tid\":\"t1\"}").getType_());
    }

    @Test
    public void readFlagGivesViewTypeAndMarkVisibility() {
        MessageInfo info = message("{\"type\":\"2\",\"tid\":\"t1\"}");
        assertEquals(0, info.getIsReaded()); // unread, as stored by "isReaded = 0"
        // The read flag also gives a view type: shifting it right by 2 turns 0 into type 0.
        assertEquals(0, info.getIsReaded() >> 2);
        assertEquals(View.VISIBLE, info.getType2VISIBLE());
        assertEquals(View.GONE, info.getType1VISIBLE());

        info.setIsReaded(true);
        assertEquals(1, info.getIsReaded() >> 2);
        // Once read the flag equals View.INVISIBLE, which is 4, and 4 >> 2 gives view type 1, so a
        // single field serves as both visibility and view type.
        assertEquals(View.INVISIBLE, info.getIsReaded());
    }

    @Test
    public void readingAConversationLowersTheUnreadSum() {
        ReceivedMsgStack stack = new ReceivedMsgStack();
        stack.getLls().add(group("t1", 3, "{\"type\":\"4\",\"tid\":\"t1\"}"));
        stack.getLls().add(group("t2", 2, "{\"type\":\"4\",\"tid\":\"t2\"}"));
        stack.setUnreadSum(5);

        // A read counts only when the type matches that of the conversation's newest message; then
        // that group's unread count, 3, is taken from the sum of 5, leaving 2, and the group drops
        // to 0 while the other group keeps its 2.
        stack.read("t1", MsgType.TEAM.getIndex()); // other type: unchanged
        assertEquals(5, stack.getUnreadSum());
        stack.read("t1", MsgType.SERVICE.getIndex());
        assertEquals(2, stack.getUnreadSum());
        assertEquals(0, stack.getLls().get(0).getUnreadCount());
        assertEquals(2, stack.getLls().get(1).getUnreadCount());
    }

    private static MsgUnreadAndNews group(String gid, int unread, String newest) {
        MsgUnreadAndNews news = new MsgUnreadAndNews();
        news.setGid(gid);
        news.setUnreadCount(unread);
        news.setNewstMsg(message(newest));
        return news;
    }
}
