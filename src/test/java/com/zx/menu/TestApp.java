package com.zx.menu;

import android.provider.Settings;

import com.zx.cy.view.MyApplication;

/**
 * The app as the tests run it (src/test/resources/robolectric.properties): MyApplication on a device that has an
 * Android id, as every real device does (Robolectric's has none; Global.imei, the MQTT client id, comes from it).
 */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        super.onCreate();
    }
}
