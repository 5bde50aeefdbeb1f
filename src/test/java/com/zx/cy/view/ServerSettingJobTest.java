/*
 * Drives the server setting through the login screen's settings button, then checks the three
 * places it must land: the "setting" SharedPreferences, Global.http_url_server and a live
 * getServerTime call through ApiClient. A cold start is then imitated by clearing
 * Global.http_url_server and the ApiClient singleton before Global.init reads the stored values
 * back. SettingActivity is reopened to check that it shows them. Last, an over-long port is
 * refused with a toast, and neither the stored port nor the open screen changes.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.pos.network.ApiClient;
import com.zx.cy.model.Global;
import com.zx.menu.App;
import com.zx.menu.R;
import com.zx.menu.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The server setting: saved under server_url/server_port, used at once, read back at the next cold start. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingJobTest {

    @Test
    public void settingIsSavedUsedAndReadBackAtTheNextStart() throws Exception {
        App.openLogin();  // the login screen's settings button → SettingActivity: 127.0.0.1 + port, save
        // The expected value is host and port joined by a colon, the form Global.http_url_server
        // must hold.
        String server = StandIn.HOST + ":" + StandIn.restPort();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences sp = app.getSharedPreferences("setting", 0);
        assertEquals(StandIn.HOST, sp.getString("server_url", ""));
        assertEquals(StandIn.restPort(), sp.getInt("server_port", 0));
        assertEquals(server, Global.http_url_server);
        // A positive server time proves requests already go to the new address without a restart.
        assertTrue(ApiClient.getInstance().getApi().getServerTime().blockingFirst().data.getTime() > 0);

        // cold start: a new process has no Global values and no ApiClient; MyApplication's start-up reads the setting
        Global.http_url_server = null;
        // The private static field is cleared by reflection so getInstance must build a new client
        // from what Global.init restores; otherwise the old client would hide a failed read.
        Field instance = ApiClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Global.init(app);
        assertEquals(server, Global.http_url_server);
        assertTrue(ApiClient.getInstance().getApi().getServerTime().blockingFirst().data.getTime() > 0);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(StandIn.HOST, ((TextView) setting.findViewById(R.id.setting_url)).getText().toString());
        assertEquals(String.valueOf(StandIn.restPort()), ((TextView) setting.findViewById(R.id.setting_port)).getText().toString());

        ((TextView) setting.findViewById(R.id.setting_port)).setText("99999999999");  // too long for a port: refused
        // The save must fail validation and not write the out-of-range value.
        App.tap(setting.findViewById(R.id.setting_save));
        assertEquals(setting.getString(R.string.hint_invalid_input), App.toast());
        assertEquals(StandIn.restPort(), sp.getInt("server_port", 0));
        // A refused save keeps the screen open so the user can correct the port.
        assertFalse(setting.isFinishing());
    }
}
