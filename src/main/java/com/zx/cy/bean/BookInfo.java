package com.zx.cy.bean;

/**
 * A booking of a table (jf/app/tables/getBooks).
 */
public class BookInfo {
    private String ids;
    private String table_ids;
    private String name;
    private String telphone;
    /** "start-end", e.g. "10:00-12:00". */
    private String time_range;
    /** 1: outside the booking range. */
    private int status;

    public String getIds() {
        return ids;
    }

    public String getTable_ids() {
        return table_ids;
    }

    public String getName() {
        return name;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getTime_range() {
        return time_range;
    }

    public int getStatus() {
        return status;
    }
}
