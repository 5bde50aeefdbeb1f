/*
 * Version details read from the appVersionInfo object inside LoginInfo; Gson fills each property
 * from the JSON key of the same name.
 */
package com.zx.cy.bean

import com.google.gson.annotations.SerializedName

data class AppVersionInfo(
    @SerializedName(value = "versionCode")
    val versionCode: Int,
    @SerializedName(value = "versionName")
    val versionName: String,
    @SerializedName(value = "packageName")
    val packageName: String,
    @SerializedName(value = "url")
    val url: String
)
