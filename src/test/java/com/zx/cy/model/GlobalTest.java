/*
 * Checks that Global.init builds the server address and client id from saved settings, and how
 * getFullUserName adds the logged-in main account to an entered name. Tests write the "setting"
 * preferences and the Android id before calling init, and reset the static Global.user afterwards
 * so no test sees another's user.
 */
package com.zx.cy.model;

import android.content.Context;
import android.provider.Settings;

import com.zx.cy.model.db.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Start-up state from the saved server setting, and the "main:sub" account rule. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    @After
    public void reset() {
        // Global.user is static; clearing it stops one test's user reaching the next.
        Global.user = null;
    }

    private static void saveServer(String host, int port) {
        // commit writes at once, so Global.init reads the new host and port straight after.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("server_url", host).putInt("server_port", port).commit();
    }

    @Test
    public void initReadsTheSavedServer() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        saveServer("192.168.1.9", 8080);
        Global.init(RuntimeEnvironment.getApplication());
        // Host and port are joined with ":" when the port is not 80.
        assertEquals("192.168.1.9:8080", Global.http_url_server);
        assertEquals("a1b2c3", Global.getClientId()); // no phone id here: the Android id
        assertNotNull(Global.daoConfig);

        saveServer("pos.example.com", 80); // port 80 is left out
        Global.init(RuntimeEnvironment.getApplication());
        assertEquals("pos.example.com", Global.http_url_server);
    }

    @Test
    public void enteredNamesGetTheMainAccount() {
        User user = new User();
        user.setUserName("13800000000:clerk");
        Global.user = user;
        // The part of the logged-in name before ":" is the main account: "boss" becomes
        // "13800000000:boss", while the main account itself is returned as it stands.
        assertEquals("13800000000:boss", Global.getFullUserName("boss"));
        assertEquals("13800000000", Global.getFullUserName("13800000000"));
    }
}
