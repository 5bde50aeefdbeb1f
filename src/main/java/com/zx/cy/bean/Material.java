package com.zx.cy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A material (component or extra) of a set or combo dish. Cached in the Material table;
 * count, weight, weighed and remark hold the current selection and are not stored.
 */
public class Material implements Parcelable {
    @SerializedName(value = "ids", alternate = "material_ids")
    private String materialId;
    @SerializedName(value = "price_mode", alternate = "priceMode")
    private int priceMode;
    private String name;
    private String style;
    @SerializedName(value = "default_price", alternate = "price")
    private double price;
    @SerializedName(value = "type_name", alternate = "typeName")
    private String typeName;
    @SerializedName(value = "type_ids", alternate = "typeId")
    private String typeId;

    private int count;
    private double weight;
    /** Dish.WEIGHT_SET once a weight is given. */
    private int weighed;
    private String remark;

    public Material() {
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(materialId);
        dest.writeInt(priceMode);
        dest.writeString(name);
        dest.writeString(style);
        dest.writeDouble(price);
        dest.writeString(typeName);
        dest.writeString(typeId);
        dest.writeInt(count);
        dest.writeDouble(weight);
        dest.writeInt(weighed);
        dest.writeString(remark);
    }

    protected Material(Parcel in) {
        materialId = in.readString();
        priceMode = in.readInt();
        name = in.readString();
        style = in.readString();
        price = in.readDouble();
        typeName = in.readString();
        typeId = in.readString();
        count = in.readInt();
        weight = in.readDouble();
        weighed = in.readInt();
        remark = in.readString();
    }

    public static final Creator<Material> CREATOR = new Creator<Material>() {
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
