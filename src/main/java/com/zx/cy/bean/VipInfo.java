/*
 * Carries the member data sent when registering or editing a member. Gson serializes it under the
 * keys shown.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 会员注册、修改时需要传的数据
 */

public class VipInfo {
    /**
     * By default Gson leaves null fields out of its output. Leaving vipLevelId, cardNumber and
     * vipLevelName null on an edit therefore keeps them out of the JSON, unless the Gson instance
     * enables serializeNulls.
     */
    @SerializedName("ids")
    public String vipLevelId; // 等级 ID（如果是修改，则不能传）
    @SerializedName("cardNumber")
    public String cardNumber; // 实体卡卡号（如果是修改，则不能传）
    @SerializedName("telNumber")
    public String phoneNumber; // 手机号码
    @SerializedName("nickName")
    public String nickname; // 昵称
    @SerializedName("realName")
    public String realName; // 真实姓名
    @SerializedName("name")
    public String vipLevelName; // 等级名称（如果是修改，则不能传）
    @SerializedName("birthday")
    public String birthday; // 出生日期	yyyy-MM-dd
    @SerializedName("idNumber")
    public String IdCard; // 身份证号
    @SerializedName("email")
    public String email; // 邮箱
}
