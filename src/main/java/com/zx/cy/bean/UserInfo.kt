/*
 * Gson fills these from LoginInfo's userInfo object; the JSON key thirdPayFlag lands in
 * payChannel, while the other keys match their property names.
 */
package com.zx.cy.bean

import com.google.gson.annotations.SerializedName

data class UserInfo(
        @SerializedName("userId")
        val userId: String,
        @SerializedName("realName")
        val realName: String,
        @SerializedName("thirdPayFlag")
        val payChannel: Int,
        @SerializedName("consumeMode")
        val consumeMode: Int,
        @SerializedName("callNumber")
        val callNumber: Int
)
