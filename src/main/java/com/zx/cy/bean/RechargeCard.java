/*
 * Gson-mapped recharge card option: the keys ids and rechargeAmount fill id and totalAmount, and
 * all four values stay strings.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

public class RechargeCard {
    @SerializedName("ids")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("rechargeAmount")
    public String totalAmount;
    @SerializedName("giftAmount")
    public String giftAmount;

}
