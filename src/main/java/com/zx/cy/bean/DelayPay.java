/*
 * Deferred-payment record that Gson fills from snake_case keys and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the twelve fields in
 * one fixed order, from amout to userIds, and CREATOR rebuilds instances through that constructor.
 * equals and hashCode rest only on ids.
 */
package com.zx.cy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DelayPay implements Parcelable{
	@SerializedName(value = "user_ids")
	private String userIds;

	@SerializedName(value = "delaypayer_name")
	private String delaypayerName;

	@SerializedName(value = "order_ids")
	private String orderIds;

	@SerializedName(value = "create_time")
	private String createTime;

	@SerializedName(value = "delaypayer_ids")
	private String delaypayerIds;

	@SerializedName(value = "guarantee_ids")
	private String guaranteeIds;

	@SerializedName(value = "is_refunded")
	private int isRefunded;

	@SerializedName(value = "guarantee_name")
	private String guaranteeName;

	@SerializedName(value = "store_name")
	private String storeName;

	@SerializedName(value = "create_cashier_ids")
	private String createCashierIds;

	/**
	 * Has no SerializedName, so Gson fills it from a JSON key spelled exactly amout.
	 */
	private double amout;

	/**
	 * Filled from the key ids; also the only field that equals and hashCode compare.
	 */
	private String ids;

	public double getAmout() {
		return amout;
	}

	public void setAmout(double amout) {
		this.amout = amout;
	}

	public String getCreateCashierIds() {
		return createCashierIds;
	}

	public void setCreateCashierIds(String createCashierIds) {
		this.createCashierIds = createCashierIds;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDelaypayerIds() {
		return delaypayerIds;
	}

	public void setDelaypayerIds(String delaypayerIds) {
		this.delaypayerIds = delaypayerIds;
	}

	public String getDelaypayerName() {
		return delaypayerName;
	}

	public void setDelaypayerName(String delaypayerName) {
		this.delaypayerName = delaypayerName;
	}

	public String getGuaranteeIds() {
		return guaranteeIds;
	}

	public void setGuaranteeIds(String guaranteeIds) {
		this.guaranteeIds = guaranteeIds;
	}

	public String getGuaranteeName() {
		return guaranteeName;
	}

	public void setGuaranteeName(String guaranteeName) {
		this.guaranteeName = guaranteeName;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	public int getIsRefunded() {
		return isRefunded;
	}

	public void setIsRefunded(int isRefunded) {
		this.isRefunded = isRefunded;
	}

	public String getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getUserIds() {
		return userIds;
	}

	public void setUserIds(String userIds) {
		this.userIds = userIds;
	}

	/**
	 * Parcelable looks up this public static CREATOR; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static Creator<DelayPay> CREATOR = new Creator<DelayPay>() {

		@Override
		public DelayPay createFromParcel(Parcel source) {
			return new DelayPay(source);
		}

		@Override
		public DelayPay[] newArray(int size) {
			return new DelayPay[size];
		}

	};

	/**
	 * Reads must match writeToParcel in order and type: a double, seven strings, an int, then
	 * three strings. Reading out of step puts values in the wrong fields, so a new field must be
	 * added at the same point in both methods.
	 */
	public DelayPay(Parcel source) {
		super();
		this.amout = source.readDouble();
		this.createCashierIds = source.readString();
		this.createTime = source.readString();
		this.delaypayerIds = source.readString();
		this.delaypayerName = source.readString();
		this.guaranteeIds = source.readString();
		this.guaranteeName = source.readString();
		this.ids = source.readString();
		this.isRefunded = source.readInt();
		this.orderIds = source.readString();
		this.storeName = source.readString();
		this.userIds = source.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with the Parcel constructor above.
		dest.writeDouble(this.amout);
		dest.writeString(this.createCashierIds);
		dest.writeString(this.createTime);
		dest.writeString(this.delaypayerIds);
		dest.writeString(this.delaypayerName);
		dest.writeString(this.guaranteeIds);
		dest.writeString(this.guaranteeName);
		dest.writeString(this.ids);
		dest.writeInt(this.isRefunded);
		dest.writeString(this.orderIds);
		dest.writeString(this.storeName);
		dest.writeString(this.userIds);
	}

	/**
	 * Two records are equal when their ids match. A record with null ids throws here. hashCode
	 * follows the ids, so hash-based sets and maps keep equal records together.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null){
			return false;
		}
		if (obj instanceof DelayPay){
			return ids.equals(((DelayPay)obj).getIds());
 		}
		return false;
	}

	@Override
	public int hashCode() {
		// Null ids hash to 0, so records with equal ids always share a hash.
		return ids == null ? 0 : ids.hashCode();
	}
}
