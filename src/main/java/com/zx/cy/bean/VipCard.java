/*
 * Holds one membership level read by Gson: level ID, level name, privilege text and discount, all
 * kept as Strings.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 会员卡列表实体
 */

public class VipCard {
    @SerializedName("memberLevelIds")
    public String vipLevelId; // 等级 ID
    @SerializedName("name")
    public String vipLevelName; // 等级名称
    @SerializedName("discountSub")
    public String privilege; // 特权说明
    @SerializedName("discountRate")
    public String discount; // 使用折扣
}
