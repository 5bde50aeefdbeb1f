/*
 * Plain holder for one conversation row: its id, unread count and newest message. All three are
 * set through setters and start as null or 0.
 */
package com.zx.cy.model;

import com.zx.cy.model.db.MessageInfo;

/**
 * One conversation (gid = the messages' tid) of the message list: its newest message and unread count.
 */
public class MsgUnreadAndNews {
    /**
     * ReceivedMsgStack.read compares this with the tid it is given.
     */
    private String gid;
    private int unreadCount;
    private MessageInfo newstMsg;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public MessageInfo getNewstMsg() {
        return newstMsg;
    }

    public void setNewstMsg(MessageInfo newstMsg) {
        this.newstMsg = newstMsg;
    }
}
