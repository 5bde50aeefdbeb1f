/*
 * Credentials and haUri string that Gson reads from LoginInfo's mqInfo key.
 */
package com.zx.cy.bean

import com.google.gson.annotations.SerializedName

data class MqttInfo(
    @SerializedName("userName")
    val userName: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("haUri")
    val haUri:String
)
