/*
 * Holds one stored-value (prepaid) record whose fields Gson fills from the JSON keys named in each
 * @SerializedName. The two static helpers turn the numeric record type and channel codes into
 * localized labels. They read string resources through the Context passed in, so they need a valid
 * Context and no record instance.
 */
package com.zx.cy.bean;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.zx.menu.R;

/**
 * 储值记录实体类
 */

public class StoredValueRecord {

    /**
     * recordType is compared against these two values in getRecordType, and rechargeChannel
     * against the two channel codes below in getChannel.
     */
    public static final int RECORD_TYPE_RECHARGE = 1; // 充值记录
    public static final int RECORD_TYPE_REVOKE = 2; // 撤销记录

    public static final int CHANNEL_TYPE_OFFLINE = 1; // 线下充值
    public static final int CHANNEL_TYPE_ONLINE = 2; // 线上充值

    @SerializedName("prepaidNo")
    public String orderNumber; // 储值单号
    @SerializedName("ids")
    public String recordId; // 记录 ID
    @SerializedName("createAt")
    public String createTime; // 开始时间
    @SerializedName("channel")
    public int rechargeChannel; // 充值渠道
    @SerializedName("paymentType")
    public int paymentType; // 付款方式
    @SerializedName("finishAt")
    public String finishTime; // 完成时间
    @SerializedName("type")
    public int recordType; // 记录类型
    @SerializedName("memberLevelName")
    public String vipLevelName; // 会员等级
    @SerializedName("nickname")
    public String operator; // 操作人员
    @SerializedName("obtainedAmount")
    public double actualAmount; // 实际金额
    @SerializedName("prepayAmount")
    public double totalAmount; // 充值总额
    @SerializedName("prepayCardGiftAmount")
    public double giftAmount; // 赠送总额
    @SerializedName("telNumber")
    public String phoneNumber; // 手机号码
    @SerializedName("cardNumber")
    public String cardNumber; // 会员卡号

    /**
     * A type of 1 gives the recharge label and 2 the revoke label. Any other code, such as 0 or 3,
     * leaves typeStr as the empty string, so callers get "" rather than null.
     */
    public static String getRecordType(Context context, int type) {
        String typeStr = "";
        if (RECORD_TYPE_RECHARGE == type) {
            typeStr = context.getString(R.string.stored_value_record_type_recharge);
        } else if (RECORD_TYPE_REVOKE == type) {
            typeStr = context.getString(R.string.stored_value_record_type_revoke);
        }
        return typeStr;
    }

    /**
     * Follows the same pattern for rechargeChannel. A channel of 2 gives the online label and 1
     * the offline label. Any other value returns the empty string.
     */
    public static String getChannel(Context context, int channel) {
        String typeStr = "";
        if (CHANNEL_TYPE_ONLINE == channel) {
            typeStr = context.getString(R.string.stored_value_channel_online);
        } else if (CHANNEL_TYPE_OFFLINE == channel) {
            typeStr = context.getString(R.string.stored_value_channel_offline);
        }
        return typeStr;
    }

}
