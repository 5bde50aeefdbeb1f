/*
 * Test application that gives every test a fresh random Android id before the real MyApplication
 * start-up runs.
 */
package com.zx.menu;

import android.provider.Settings;

import com.zx.cy.view.MyApplication;

/**
 * The app as the tests run it (src/test/resources/robolectric.properties): MyApplication on a device that has an
 * Android id, as every real device does (Robolectric's has none; Global.imei, the MQTT client id, comes from it).
 * Each test is a new device, so a previous test's MQTT connection never shares its client id.
 */
public class TestApp extends MyApplication {
    @Override
    public void onCreate() {
        // System.nanoTime in hex differs from one test to the next. It is written before
        // super.onCreate() so that MyApplication's start-up already finds it.
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, Long.toHexString(System.nanoTime()));
        super.onCreate();
    }
}
