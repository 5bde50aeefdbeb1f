/*
 * Maps one received message to a row of the messageInfo table and adds view-facing helpers on top
 * of the stored fields. The type string is read in two ways: getType_ parses it into a MsgType,
 * and the getTypeNVISIBLE getters compare it as text to choose which of five icons shows. The read
 * state is stored as a visibility value rather than a boolean, so it can be applied to the unread
 * mark directly.
 */
package com.zx.cy.model.db;

import android.view.View;

import com.zx.cy.model.MsgType;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A pushed message (MQTT JSON), stored per conversation (tid).
 */
@Table(name = "messageInfo")
public class MessageInfo implements Serializable {
    /** tstat of a message that tells the table was cleaned (table status 1: empty). */
    public static final int TABLECLEANED = 1;

    /**
     * Assigned by the database (autoGen), not by this class, which declares no setter for it.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private long id;
    @Column(name = "tid")
    private String tid;
    @Column(name = "title")
    private String title;
    @Column(name = "content")
    private String content;
    /** MsgType index as text. */
    @Column(name = "type")
    private String type;
    /** View.VISIBLE (0) while unread, View.INVISIBLE (4) once read: the row's unread mark. */
    @Column(name = "isReaded")
    private int isReaded;
    @Column(name = "time")
    private long time;
    /** Who dealt with a service message. */
    @Column(name = "handler")
    private String handler;
    @Column(name = "oid")
    private String oid;
    @Column(name = "sid")
    private String sid;
    /**
     * An Integer rather than an int, so a message without this value reads as null, not 0.
     */
    @Column(name = "tstat")
    private Integer tstat;

    // take-out messages (types 7 and 8)
    private int nextBoorKing;
    private int mettuanStatus;
    private int elemeStatus;

    public long getId() {
        return id;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The type as MsgType; null when the type is missing or not a number. */
    public MsgType getType_() {
        try {
            // Example: " 3 " trims to 3 and gives PAY, "9" gives OTHER through MsgType.parse, and
            // "x" or null gives null.
            return type == null ? null : MsgType.parse(Integer.parseInt(type.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public int getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(boolean readed) {
        isReaded = readed ? View.INVISIBLE : View.VISIBLE;
    }

    public long getTime() {
        return time;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getOid() {
        return oid;
    }

    public String getSid() {
        return sid;
    }

    public Integer getTstat() {
        return tstat;
    }

    public int getNextBoorKing() {
        return nextBoorKing;
    }

    public int getMettuanStatus() {
        return mettuanStatus;
    }

    public int getElemeStatus() {
        return elemeStatus;
    }

    // icon n of a message row shows for type n
    public int getType1VISIBLE() {
        return typeVisibility(1);
    }

    public int getType2VISIBLE() {
        return typeVisibility(2);
    }

    public int getType3VISIBLE() {
        return typeVisibility(3);
    }

    public int getType4VISIBLE() {
        return typeVisibility(4);
    }

    public int getType5VISIBLE() {
        return typeVisibility(5);
    }

    private int typeVisibility(int index) {
        // A text comparison against the index: type "2" makes getType2VISIBLE return VISIBLE and
        // the other four GONE. A null or unlisted type, such as "6", hides all five.
        return String.valueOf(index).equals(type) ? View.VISIBLE : View.GONE;
    }
}
