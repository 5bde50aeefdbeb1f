package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import com.zx.cy.model.Global;
import com.zx.cy.model.db.User;
import com.zx.cy.service.LongRunningService;
import com.zx.menu.App;
import com.zx.menu.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

/** Login against the stand-in server: from the launcher, through the server setting, to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void subAccountLoginFillsGlobalSavesUserAndOpensMain() throws Exception {
        MainActivity main = App.login(App.MAIN, "01", "111111");
        assertTrue(main != null);
        assertEquals("用户登录成功!", App.toast());
        assertEquals("知味小馆", Global.store.getStorename());
        assertEquals("tcp://127.0.0.1:" + StandIn.mqttPort(), Global.mqttHaUri);
        assertEquals(1, Global.CALL_NUMBER);
        User user = x.getDb(Global.daoConfig).selector(User.class).where("userID", "=", "U1002").findFirst();
        assertEquals("李服务员", user.getRealName());
        assertEquals(App.MAIN + ":01", user.getUserName());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences accounts = app.getSharedPreferences("accounts", 0);
        assertEquals(App.MAIN, accounts.getString("main_accounts", ""));
        assertEquals("01", accounts.getString("son_accounts", ""));
        assertTrue(App.startedServices().contains(LongRunningService.class.getName()));
        App.waitUntil("MQTT connected", () -> {
            try {
                return StandIn.mqttClients().contains(Global.getClientId());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
