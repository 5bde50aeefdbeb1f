/*
 * Groups store, user, MQTT and app version objects with two string identifiers; Gson reads the
 * JSON key mqInfo into the mqttInfo property.
 */
package com.zx.cy.bean

import com.google.gson.annotations.SerializedName

data class LoginInfo(
    @SerializedName("store")
    val store: Store,
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("mqInfo")
    val mqttInfo: MqttInfo,
    @SerializedName("appVersionInfo")
    val appVersionInfo: AppVersionInfo,
    @SerializedName("sessionId")
    val sessionId: String,
    @SerializedName("tokenId")
    val tokenId: String
)
