/*
 * Carries one order line's JSON data (food name, counts, several price fields, status codes, id
 * strings and printer settings) together with an optional list of Material add-ons, and implements
 * Parcelable so a record can be handed between Android components. Most fields are annotated with
 * a snake_case JSON key plus an alternate spelling that Gson also accepts, while unannotated
 * fields use their own names as keys. The nested Status enum pairs numeric status codes with
 * Chinese labels. Parceling carries only 15 of the fields, in a fixed order shared by
 * writeToParcel and the Parcel constructor, and nests each Material through its own writer and
 * creator. Records compare and hash by their ids string.
 */
package com.zx.cy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderRecord implements Parcelable {

	/**
	 * Each constant pairs a numeric code from 1 to 9 with a Chinese display label; the codes are
	 * unique, so a lookup by code finds at most one constant.
	 */
	public enum Status {

		newly(1, "新增"), modified(2, "已修改"), confirmed(3, "已确认"), cooking(4,
				"作业中"), completed(5, "已完成"), dished(6, "已上菜"), deleted(7, "已删除"), upFood(
				8, "已起菜"), againCallUp(9, "再叫起");

		private Integer value;

		private String alias;

		Status(Integer value, String alias) {
			this.value = value;
			this.alias = alias;
		}

		public Integer value() {
			return value;
		}

		public String alias() {
			return alias;
		}

		/**
		 * Scans the constants in declaration order for the one whose code matches and returns its
		 * label. A code outside 1 to 9, or null, matches nothing and falls back to the label of
		 * newly: getAlias(5) gives the label of completed, while getAlias(42) gives the label of
		 * newly.
		 */
		public static String getAlias(Integer value) {
			Status target = newly;
			for (Status status : Status.values()) {
				if (status.value() == value) {
					target = status;
					break;
				}
			}
			String alias = "";
			try {
				alias = target.alias;
			} catch (Exception e) {

			}
			return alias;
		}

	}

	/**
	 * One add-on entry in a record's materials list, parsed from JSON and nested inside the
	 * record's Parcel. Several fields read JSON keys unlike their names: materialId from
	 * material_ids, orderRelatedId from ids, weighed from dcount_setted and weight from dcount.
	 */
	public static class Material implements Parcelable {

		private int count;
		@SerializedName(value = "count_print_type", alternate = "countPrintType")
		private int countPrintType;
		@SerializedName(value = "food_name", alternate = "foodName")
		private String foodName;
		@SerializedName(value = "food_style", alternate = "foodStyle")
		private String foodStyle;
		@SerializedName("material_ids")
		private String materialId;
		@SerializedName(value = "dcount_setted", alternate = "dcountSetted")
		private int weighed;
		@SerializedName("dcount")
		private double weight;
		/**
		 * Has no annotation, so Gson reads and writes it under the key unitPrice; count and remark
		 * likewise use their own field names.
		 */
		private double unitPrice;
		@SerializedName(value = "price_mode", alternate = "priceMode")
		private int priceMode;
		private String remark;
		@SerializedName("ids")
		private String orderRelatedId;

		public String getMaterialId() {
			return materialId;
		}

		public void setMaterialId(String materialId) {
			this.materialId = materialId;
		}

		public String getOrderRelatedId() {
			return orderRelatedId;
		}

		public void setOrderRelatedId(String orderRelatedId) {
			this.orderRelatedId = orderRelatedId;
		}

		public int getPriceMode() {
			return priceMode;
		}

		public void setPriceMode(int price_mode) {
			this.priceMode = price_mode;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public double getWeight() {
			return weight;
		}

		public void setWeight(double weight) {
			this.weight = weight;
		}

		public int getWeighed() {
			return weighed;
		}

		public void setWeighed(int weighed) {
			this.weighed = weighed;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public int getCountPrintType() {
			return countPrintType;
		}

		public void setCountPrintType(int count_print_type) {
			this.countPrintType = count_print_type;
		}

		public String getFoodName() {
			return foodName;
		}

		public void setFoodName(String food_name) {
			this.foodName = food_name;
		}

		public String getFoodStyle() {
			return foodStyle;
		}

		public void setFoodStyle(String food_style) {
			this.foodStyle = food_style;
		}

		public double getUnitPrice() {
			return unitPrice;
		}

		public void setUnitPrice(double unit_price) {
			this.unitPrice = unit_price;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.count);
			dest.writeInt(this.countPrintType);
			dest.writeString(this.foodName);
			dest.writeString(this.foodStyle);
			dest.writeString(this.materialId);
			dest.writeInt(this.weighed);
			dest.writeDouble(this.weight);
			dest.writeDouble(this.unitPrice);
			dest.writeInt(this.priceMode);
			dest.writeString(this.remark);
			dest.writeString(this.orderRelatedId);
		}

		/**
		 * Reached only through CREATOR; any field added to writeToParcel needs a matching read at
		 * the same position here.
		 */
		protected Material(Parcel in) {
			this.count = in.readInt();
			this.countPrintType = in.readInt();
			this.foodName = in.readString();
			this.foodStyle = in.readString();
			this.materialId = in.readString();
			this.weighed = in.readInt();
			this.weight = in.readDouble();
			this.unitPrice = in.readDouble();
			this.priceMode = in.readInt();
			this.remark = in.readString();
			this.orderRelatedId = in.readString();
		}

		/**
		 * The outer record passes this creator to readTypedList when it rebuilds its materials,
		 * while writeTypedList on the sending side calls writeToParcel for each element.
		 */
		static final Parcelable.Creator<Material> CREATOR = new Parcelable.Creator<Material>() {
			@Override
			public Material createFromParcel(Parcel source) {
				return new Material(source);
			}

			@Override
			public Material[] newArray(int size) {
				return new Material[size];
			}
		};
	}

	/**
	 * Rebuilds records from a Parcel through the Parcel constructor, which is the only constructor
	 * the class declares.
	 */
	public static Parcelable.Creator<OrderRecord> CREATOR = new Parcelable.Creator<OrderRecord>() {

		@Override
		public OrderRecord createFromParcel(Parcel source) {
			return new OrderRecord(source);
		}

		@Override
		public OrderRecord[] newArray(int size) {
			return new OrderRecord[size];
		}
	};

	/**
	 * Gson fills each annotated field from its first key, or from the alternate key when the JSON
	 * uses that spelling instead.
	 */
	@SerializedName(value = "order_record_ids", alternate = "orderRecordIds")
	private String orderRecordIds;
	@SerializedName(value = "food_name", alternate = "foodName")
	private String foodName;
	private int count;
	@SerializedName(value = "food_defaultprice", alternate = "foodDefaultprice")
	private double foodDefaultprice;
	@SerializedName(value = "dcount", alternate = "DCount")
	private double dcount;
	private String remark;
	@SerializedName(value = "price_mode", alternate = "priceMode")
	private int priceMode;
	@SerializedName(value = "current_status", alternate = "currentStatus")
	private int currentStatus;
	/**
	 * Unannotated, so the JSON key is ids; equals and hashCode depend on this field alone.
	 */
	private String ids;
	@SerializedName(value = "choosed_taste", alternate = "choosedTaste")
	private String choosedTaste;
	@SerializedName(value = "sku_size", alternate = "skuSize")
	private String skuSize;
	/**
	 * Gson builds a Material for each element of the JSON array materials and leaves the field
	 * null when the key is absent, whereas the Parcel constructor always assigns a list.
	 */
	private List<Material> materials;
	@SerializedName(value = "order_ids", alternate = "orderIds")
	private String orderIds;
	@SerializedName(value = "food_mode", alternate = "foodMode")
	private int foodMode;
	@SerializedName(value = "subtotal_price", alternate = "subtotalPrice")
	private double subtotalPrice;
	/**
	 * originalIds and surplusTime have no annotation, so they map to JSON keys spelled exactly
	 * like the fields.
	 */
	private String originalIds;
	@SerializedName(value = "record_type", alternate = "recordType")
	private String recordType;
	@SerializedName(value = "dishup_type", alternate = "dishupType")
	private String dishupType;

	public String getSurplusTime() {
		return surplusTime;
	}

	public void setSurplusTime(String surplusTime) {
		this.surplusTime = surplusTime;
	}

	private String surplusTime;

	public String getOriginalIds() {
		return originalIds;
	}

	public void setOriginalIds(String originalIds) {
		this.originalIds = originalIds;
	}

	/**
	 * 商品售价
	 */
	private double unitPrice;
	/**
	 * 商品名称
	 */
	private String name;

	public double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Unannotated, so it takes the JSON key material_ids, the same key that Material maps onto its
	 * materialId field.
	 */
	private String material_ids;

	public String getMaterial_ids() {
		return material_ids;
	}

	public void setMaterial_ids(String material_ids) {
		this.material_ids = material_ids;
	}

	public String getOrderRecordIds() {
		return orderRecordIds;
	}

	public void setOrderRecordIds(String orderRecordIds) {
		this.orderRecordIds = orderRecordIds;
	}

	public void setFoodDefaultprice(double foodDefaultprice) {
		this.foodDefaultprice = foodDefaultprice;
	}

	public String getFoodImg() {
		return foodImg;
	}

	public double getFoodDefaultprice() {
		return foodDefaultprice;
	}

	public void setFoodImg(String foodImg) {
		this.foodImg = foodImg;
	}

	/**
	 * foodImg takes food_img or foodImg, while the separate foodimg field further down takes the
	 * all-lowercase key foodimg; the two are filled independently.
	 */
	@SerializedName(value = "food_img", alternate = "foodImg")
	private String foodImg;

	private String deloprater;

	public String getDeloprater() {
		return deloprater;
	}

	public void setDeloprater(String deloprater) {
		this.deloprater = deloprater;
	}

	private String delreasen;

	public String getDelreasen() {
		return delreasen;
	}

	public void setDelreasen(String delreasen) {
		this.delreasen = delreasen;
	}

	public String getSkuSize() {
		return skuSize;
	}

	public void setSkuSize(String skuSize) {
		this.skuSize = skuSize;
	}

	/**
	 * Held as BigDecimal, unlike the double price fields, so Gson keeps the JSON number's decimal
	 * digits exactly.
	 */
	@SerializedName(value = "sku_price", alternate = "skuPrice")
	private BigDecimal skuPrice;

	public BigDecimal getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(BigDecimal skuPrice) {
		this.skuPrice = skuPrice;
	}

	public int getPriceMode() {
		return priceMode;
	}

	public void setPriceMode(int price_mode) {
		this.priceMode = price_mode;
	}

	/**
	 * A string, separate from the integer currentStatus; nothing in this class ties either one to
	 * Status.
	 */
	@SerializedName(value = "record_status", alternate = "recordStatus")
	private String recordStatus;

	public String getRecordStatus() {
		return recordStatus;
	}

	public void setRecordStatus(String recordStatus) {
		this.recordStatus = recordStatus;
	}

	public String getRecordType() {
		return recordType;
	}

	public void setRecordType(String recordType) {
		this.recordType = recordType;
	}

	private String foodimg;

	public String getFoodimg() {
		return foodimg;
	}

	public void setFoodimg(String foodimg) {
		this.foodimg = foodimg;
	}

	public List<Material> getMaterials() {
		return materials;
	}

	public void setMaterials(List<Material> materials) {
		this.materials = materials;
	}

	private String barcode;

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getChoosedTaste() {
		return choosedTaste;
	}

	public void setChoosedTaste(String chooses_taste) {
		this.choosedTaste = chooses_taste;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(int current_status) {
		this.currentStatus = current_status;
	}

	/**
	 * Uses the same JSON keys as Material's weighed field, but here the field is named after the
	 * key.
	 */
	@SerializedName(value = "dcount_setted", alternate = "dcountSetted")
	private int dcountSetted;

	public int getDcountSetted() {
		return dcountSetted;
	}

	public void setDcountSetted(int dcount_setted) {
		this.dcountSetted = dcount_setted;
	}

	public String getDishupType() {
		return dishupType;
	}

	public void setDishupType(String dishup_type) {
		this.dishupType = dishup_type;
	}

	@SerializedName(value = "extra_material", alternate = "extraMaterial")
	private int extraMaterial;

	public int getExtraMaterial() {
		return extraMaterial;
	}

	public void setExtraMaterial(int extra_material) {
		this.extraMaterial = extra_material;
	}

	@SerializedName(value = "food_ids", alternate = "foodIds")
	private String foodIds;

	public void setFoodIds(String food_ids) {
		this.foodIds = food_ids;
	}

	public int getFoodMode() {
		return foodMode;
	}

	public void setFoodMode(int food_mode) {
		this.foodMode = food_mode;
	}

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String food_name) {
		this.foodName = food_name;
	}

	@SerializedName(value = "food_style", alternate = "foodStyle")
	private String foodStyle;

	public String getFoodStyle() {
		return foodStyle;
	}

	public void setFoodStyle(String food_style) {
		this.foodStyle = food_style;
	}

	@SerializedName(value = "has_printed", alternate = "hasPrinted")
	private int hasPrinted;

	public int getHasPrinted() {
		return hasPrinted;
	}

	public void setHasPrinted(int has_printed) {
		this.hasPrinted = has_printed;
	}

	public String getIds() {
		return ids;
	}

	public void setIds(String ids) {
		this.ids = ids;
	}

	@SerializedName(value = "kprinter_copies", alternate = "")
	private int kprinterCopies;

	public int getKprinterCopies() {
		return kprinterCopies;
	}

	public void setKprinterCopies(int kprinter_copies) {
		this.kprinterCopies = kprinter_copies;
	}

	public String getOrderIds() {
		return orderIds;
	}

	public void setOrderIds(String order_ids) {
		this.orderIds = order_ids;
	}

	@SerializedName(value = "records_ids", alternate = "recordsIds")
	private String recordsIds;

	public String getRecordsIds() {
		return recordsIds;
	}

	public void setRecordsIds(String records_ids) {
		this.recordsIds = records_ids;
	}

	@SerializedName(value = "sku_ids", alternate = "skuIds")
	private String skuIds;

	public String getSkuIds() {
		return skuIds;
	}

	public void setSkuIds(String sku_ids) {
		this.skuIds = sku_ids;
	}

	public double getSubtotalPrice() {
		return subtotalPrice;
	}

	public void setSubtotalPrice(double subtotal_price) {
		this.subtotalPrice = subtotal_price;
	}

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@SerializedName(value = "update_time", alternate = "updateTime")
	private String updateTime;

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String update_time) {
		this.updateTime = update_time;
	}

	private int ver;

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}

	@SerializedName(value = "handsel_reason", alternate = "handselReason")
	private String handselReason;

	public String getHandselReason() {
		return handselReason;
	}

	public void setHandselReason(String handsel_reason) {
		this.handselReason = handsel_reason;
	}

	@SerializedName(value = "handseller_ids", alternate = "handsellerIds")
	private String handsellerIds;

	public String getHandsellerIds() {
		return handsellerIds;
	}

	public void setHandsellerIds(String handseller_ids) {
		this.handsellerIds = handseller_ids;
	}

	@SerializedName(value = "kprinter_ids", alternate = "kprinterIds")
	private String kprinterIds;

	public String getKprinterIds() {
		return kprinterIds;
	}

	public void setKprinterIds(String kprinter_ids) {
		this.kprinterIds = kprinter_ids;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@SerializedName(value = "sprinter_ids", alternate = "sprinterIds")
	private String sprinterIds;

	public String getSprinterIds() {
		return sprinterIds;
	}

	public void setSprinterIds(String sprinter_ids) {
		this.sprinterIds = sprinter_ids;
	}

	public String getFoodIds() {
		return this.foodIds;
	}

	public double getDcount() {
		return dcount;
	}

	public void setDcount(double dcount) {
		this.dcount = dcount;
	}

	/**
	 * Independent of foodDefaultprice; only foodDefaultprice is carried through a Parcel.
	 */
	@SerializedName(value = "default_price", alternate = "defaultPrice")
	private double defaultPrice;

	public double getDefaultPrice() {
		return defaultPrice;
	}

	public void setDefaultPrice(double default_price) {
		this.defaultPrice = default_price;
	}

	/**
	 * Declared as Object, so Gson fills it with whatever shape the JSON holds, such as a String, a
	 * Double, a List or a map; callers must check the runtime type before casting.
	 */
	@SerializedName(value = "cook_way", alternate = "cookWay")
	private Object cookWay;

	public Object getCookWay() {
		return cookWay;
	}

	public void setCookWay(Object cook_way) {
		this.cookWay = cook_way;
	}

	/**
	 * Distinct from subtotalPrice: this field reads sub_total or subTotal, and only subtotalPrice
	 * is parceled.
	 */
	@SerializedName(value = "sub_total", alternate = "subTotal")
	private double subTotal;

	public double getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(double sub_total) {
		this.subTotal = sub_total;
	}

	@SerializedName(value = "count_print_type", alternate = "countPrintType")
	private int countPrintType;

	public int getCountPrintType() {
		return countPrintType;
	}

	public void setCountPrintType(int count_print_type) {
		this.countPrintType = count_print_type;
	}

	/**
	 * Reads fifteen values in exactly the order writeToParcel writes them. Fields outside that
	 * list, such as orderRecordIds, unitPrice, skuPrice or the printer ids, come back as null or
	 * zero after a round trip.
	 */
	public OrderRecord(Parcel in) {
		this.foodName = in.readString();
		this.count = in.readInt();
		this.dcount = in.readDouble();
		this.remark = in.readString();
		this.priceMode = in.readInt();
		this.currentStatus = in.readInt();
		this.ids = in.readString();
		this.choosedTaste = in.readString();
		this.skuSize = in.readString();
		// A fresh list is created before reading, so materials is never null on the unparceled
		// copy.
		this.materials = new ArrayList<Material>();
		in.readTypedList(this.materials, Material.CREATOR);
		this.orderIds = in.readString();
		this.foodMode = in.readInt();
		this.foodDefaultprice = in.readDouble();
		this.subtotalPrice = in.readDouble();
		this.originalIds = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.foodName);
		dest.writeInt(this.count);
		dest.writeDouble(this.dcount);
		dest.writeString(this.remark);
		dest.writeInt(this.priceMode);
		dest.writeInt(this.currentStatus);
		dest.writeString(this.ids);
		dest.writeString(this.choosedTaste);
		dest.writeString(this.skuSize);
		// Each Material is written through its own writeToParcel, which nests its eleven fields
		// inside this record's data.
		dest.writeTypedList(this.materials);
		dest.writeString(this.orderIds);
		dest.writeInt(this.foodMode);
		dest.writeDouble(this.foodDefaultprice);
		dest.writeDouble(this.subtotalPrice);
		dest.writeString(this.originalIds);
	}

	@Override
	public boolean equals(Object object) {
		return object != null && object instanceof OrderRecord ?
				((OrderRecord) object).getIds().equals(ids) : false;
	}

	@Override
	public int hashCode() {
		return ids == null ? 0 : ids.hashCode();
	}
}
