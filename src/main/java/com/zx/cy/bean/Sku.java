package com.zx.cy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A size (specification) of a dish, with its own price. Cached in the Sku table; stock is not stored.
 */
public class Sku implements Parcelable {
    @SerializedName(value = "ids", alternate = "sku_ids")
    private String skuId;
    private double price;
    private String name;
    private String stock;

    public Sku() {
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStock() {
        return stock;
    }

    /** Same id, name and price: lines with the same size are merged in the cart. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Sku sku = (Sku) o;
        return Double.compare(sku.price, price) == 0
                && (skuId != null ? skuId.equals(sku.skuId) : sku.skuId == null)
                && (name != null ? name.equals(sku.name) : sku.name == null);
    }

    @Override
    public int hashCode() {
        return skuId != null ? skuId.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeDouble(price);
        dest.writeString(name);
        dest.writeString(stock);
    }

    protected Sku(Parcel in) {
        skuId = in.readString();
        price = in.readDouble();
        name = in.readString();
        stock = in.readString();
    }

    public static final Creator<Sku> CREATOR = new Creator<Sku>() {
        @Override
        public Sku createFromParcel(Parcel source) {
            return new Sku(source);
        }

        @Override
        public Sku[] newArray(int size) {
            return new Sku[size];
        }
    };
}
