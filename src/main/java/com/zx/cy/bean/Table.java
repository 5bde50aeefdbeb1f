/*
 * Describes one dining table or private room: occupancy status, booking details and the
 * scan-to-order session data. The class implements Serializable, so instances can be written whole
 * through Java serialization. Most members are plain get/set pairs. getStatus_s turns the numeric
 * status into a Chinese display label. The seven-argument constructor fills only the fields of an
 * opened table and leaves the others null or zero.
 */
package com.zx.cy.bean;

import java.io.Serializable;

public class Table implements Serializable {
	
	 /**
	  * These four codes match the comment on status: 1 empty, 2 seated, 3 dining, 4 reserved.
	  * getStatus_s switches on the same literal numbers instead of these constants, so a change to
	  * a code must be made in both places.
	  */
	 public static final Integer tableStatus_1 = 1;
	 public static final Integer tableStatus_2 = 2;
	 public static final Integer tableStatus_3 = 3;
	 public static final Integer tableStatus_4 = 4;
	 
	 
	private String table_ids;
	private String create_time;
	private String table_name;
	private String book_name;
	private String book_telphone;
	private String book_time_range;
	
	private int has_booked;// 是否预定
	/**
	 * numberofmeals and feeofteasite are boxed, so a missing value stays null. Their getters can
	 * therefore return null, and unboxing the result into int or double at a call site would throw
	 * a NullPointerException.
	 */
	private Integer numberofmeals;// 就餐人数
	private Double feeofteasite;// 收台费
	private long open_time;
	private String rcust_ids;// 就餐用户HUID,订单id
	private String history_tid;
	private String msggroup_ids;
	/// 以上，扫码开台下单相关
	private String ids;
	private String name;
	private String content_level;

	private String qr_url;
	private String user_ids;
	private String type; // ///d_table(普通台）,d_room(包间）
	private String qr_info;
	/**
	 * As a primitive int this defaults to 0 when never set. getStatus_s reports 0 with the
	 * empty-table label.
	 */
	private int status;// 1:空桌、2:已就座、3:用餐中、4:预订中
	
  
	
	public String getTable_ids() {
		return table_ids;
	}
	public void setTable_ids(String table_ids) {
		this.table_ids = table_ids;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getTable_name() {
		return table_name;
	}
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}
	public String getBook_name() {
		return book_name;
	}
	public void setBook_name(String book_name) {
		this.book_name = book_name;
	}
	public String getBook_telphone() {
		return book_telphone;
	}
	public void setBook_telphone(String book_telphone) {
		this.book_telphone = book_telphone;
	}
	public String getBook_time_range() {
		return book_time_range;
	}
	public void setBook_time_range(String book_time_range) {
		this.book_time_range = book_time_range;
	}
	public int getHas_booked() {
		return has_booked;
	}
	public void setHas_booked(int has_booked) {
		this.has_booked = has_booked;
	}
	public Integer getNumberofmeals() {
		return numberofmeals;
	}
	public void setNumberofmeals(Integer numberofmeals) {
		this.numberofmeals = numberofmeals;
	}
	public Double getFeeofteasite() {
		return feeofteasite;
	}
	public void setFeeofteasite(Double feeofteasite) {
		this.feeofteasite = feeofteasite;
	}
	public long getOpen_time() {
		return open_time;
	}
	public void setOpen_time(long open_time) {
		this.open_time = open_time;
	}
	public String getRcust_ids() {
		return rcust_ids;
	}
	public void setRcust_ids(String rcust_ids) {
		this.rcust_ids = rcust_ids;
	}
	public String getHistory_tid() {
		return history_tid;
	}
	public void setHistory_tid(String history_tid) {
		this.history_tid = history_tid;
	}
	public String getMsggroup_ids() {
		return msggroup_ids;
	}
	public void setMsggroup_ids(String msggroup_ids) {
		this.msggroup_ids = msggroup_ids;
	}
	public String getIds() {
		return ids;
	}
	public void setIds(String ids) {
		this.ids = ids;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getContent_level() {
		return content_level;
	}
	public void setContent_level(String content_level) {
		this.content_level = content_level;
	}
	public String getQr_url() {
		return qr_url;
	}
	public void setQr_url(String qr_url) {
		this.qr_url = qr_url;
	}
	public String getUser_ids() {
		return user_ids;
	}
	public void setUser_ids(String user_ids) {
		this.user_ids = user_ids;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getQr_info() {
		return qr_info;
	}
	public void setQr_info(String qr_info) {
		this.qr_info = qr_info;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Starts from the empty-table label, so any code outside 1 to 4, including the default 0, also
	 * shows as empty. For example, status 3 returns 用餐中 and status 7 returns 空桌. The switch has no
	 * default branch because the initial value already covers that case.
	 */
	public String getStatus_s() {
		String s="空桌";
		switch (status) {
		case 1:
			s="空桌";
			break;
		case 2:
			s="已就座";
			break;
		case 3:
			s="用餐中";
			break;
		case 4:
			s="预订中";
			break;
		}
		return s;
	}
	/**
	 * Leaves every field at its default (null, 0 or false), so callers can fill the bean through
	 * the setters.
	 */
	public Table() {
	}
	/**
	 * The argument order differs from the field order. It takes open_time first, then
	 * numberofmeals (auto-boxed into the Integer field), name, table_ids, type, ids and status.
	 * name, table_ids, type and ids are all Strings, so swapping any two of them still compiles.
	 * Callers must keep to this order.
	 */
	public Table( long open_time,int numberofmeals, String name,
			String table_ids, String type,String ids, int status) {
		super();
		this.open_time=open_time;
		this.numberofmeals = numberofmeals;
		this.name = name;
		this.table_ids = table_ids;
		this.ids = ids;
		this.type = type;
		this.status = status;
	}
	
}
