/*
 * Holds process-wide static state that the rest of the app reads directly. init() must run before
 * any of it is used: until then sp, http_url_server, imei and daoConfig are null and version is 0.
 * init() reads the server address from the "setting" preferences, works out a device id, reads the
 * app version and prepares the database config. The user, store and login fields are not set here.
 * The helpers at the end derive a full account name from the logged-in user and the payment
 * options from sPayChannel.
 */
package com.zx.cy.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zx.cy.bean.Store;
import com.zx.cy.model.db.User;

import org.xutils.DbManager;

/**
 * App-wide state: settings, the device id, the logged-in user and store, and values from login.
 */
public class Global {
    /** Broadcast sent when a message is read, so unread counts are lowered. */
    public static final String UpdateUnreadCountAction = "com.zx.updateUnreadCount";

    public static SharedPreferences sp;
    /** "host" or "host:port" (port 80 is left out). */
    public static String http_url_server;
    public static String imei;
    /** The app's versionCode, sent at login. */
    public static int version;
    public static DbManager.DaoConfig daoConfig;

    public static User user;
    public static Store store;
    /** thirdPayFlag from login: non-zero pays through an external payment app. */
    public static int sPayChannel;
    /** 0 hides the pickup call button of the order list. */
    public static int CALL_NUMBER;
    /** Comma-separated MQTT server URIs and credentials from login. */
    public static String mqttHaUri;
    public static String mqttUsername;
    public static String mqttPassword;
    public static boolean TAKE_OUT_PRINT;
    /** Turned off once the scanner app fails to start. */
    public static boolean sunMiScanEnable = true;
    /** Delay of the next keep-alive request, in ms. */
    public static int keepalivedTriggerTime = 10 * 60 * 1000;

    /** Call once at start (MyApplication.onCreate). */
    public static void init(Context context) {
        sp = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        String host = sp.getString("server_url", "");
        int port = sp.getInt("server_port", 80);
        // Example: host "pos" with port 8080 gives "pos:8080", and with port 80 or no stored port
        // it gives just "pos". An empty host stays empty whatever the port.
        http_url_server = TextUtils.isEmpty(host) || port == 80 ? host : host + ":" + port;
        imei = readDeviceId(context);
        try {
            // If the package lookup fails, version keeps its default of 0.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the database name and version 1 are set here.
        daoConfig = new DbManager.DaoConfig().setDbName("zxcy.db").setDbVersion(1);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm != null ? tm.getDeviceId() : null;
        } catch (Exception e) {
            // no READ_PHONE_STATE or no phone: fall back to the Android id
        }
        // Also reached when the phone service returns no id, not only after an exception.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    public static String getClientId() {
        return imei;
    }

    /** Puts the logged-in main account before an entered sub account: "main:name", or "main" alone. */
    public static String getFullUserName(String name) {
        // The main account is the part of the stored user name before the first colon, so
        // "shop:alice" gives "shop". With no user it is empty, and name is returned unchanged.
        String main = user != null && user.getUserName() != null ? user.getUserName().split(":")[0] : "";
        if (TextUtils.isEmpty(main) || main.equals(name)) {
            return name;
        }
        // Examples with main "shop": name "bob" gives "shop:bob", and an empty or null name gives
        // "shop". Name "shop" has already been returned unchanged above.
        return main + (TextUtils.isEmpty(name) ? "" : ":" + name);
    }

    public static boolean thirdPartyPayment() {
        return sPayChannel != 0;
    }

    /** Scan payment goes through the server, so it is offered when no external payment app is used. */
    public static boolean supportScanPayment() {
        return !thirdPartyPayment();
    }
}
