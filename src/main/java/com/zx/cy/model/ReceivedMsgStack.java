/*
 * Keeps a mutable list of conversation rows, handed out directly through getLls, and a running
 * unread total that setUnreadSum sets and read() lowers.
 */
package com.zx.cy.model;

import java.util.LinkedList;

/**
 * The conversations of one message list and their total unread count.
 */
public class ReceivedMsgStack {
    private final LinkedList<MsgUnreadAndNews> lls = new LinkedList<>();
    private int unreadSum;

    public LinkedList<MsgUnreadAndNews> getLls() {
        return lls;
    }

    public int getUnreadSum() {
        return unreadSum;
    }

    public void setUnreadSum(int unreadSum) {
        this.unreadSum = unreadSum;
    }

    /** Marks conversation tid of message type chatType read: its unread count leaves the sum. */
    public void read(String tid, int chatType) {
        for (MsgUnreadAndNews news : lls) {
            // A row matches only when its id equals tid and its newest message's type equals
            // chatType as text; for example, chatType 2 needs type "2". Rows without a newest
            // message never match.
            if (news.getGid() != null && news.getGid().equals(tid) && news.getNewstMsg() != null
                    && String.valueOf(chatType).equals(news.getNewstMsg().getType())) {
                // Clamped at zero: a sum of 3 and a row count of 5 leave 0. Zeroing the row
                // afterwards means a repeated call changes nothing.
                unreadSum = Math.max(0, unreadSum - news.getUnreadCount());
                news.setUnreadCount(0);
            }
        }
    }
}
