/*
 * Each test logs in through App helpers that type into LoginActivity and talk to the StandIn
 * server, then checks the outcome. On success it checks Global state, the stored User, the saved
 * account names and the broker connection. A bad password must give the server's toast and no
 * navigation, local validation must give its toasts without any request, and an older installed
 * version must raise the update question. Steps that wait on the network are polled with
 * App.waitUntil; local checks only drain the main looper.
 */
package com.zx.cy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

import com.zx.cy.model.Global;
import com.zx.cy.model.db.User;
import com.zx.cy.service.LongRunningService;
import com.zx.cy.util.ServerTimeSync;
import com.zx.menu.App;
import com.zx.menu.R;
import com.zx.menu.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.x;

/** Login against the stand-in server, from the launcher through the server setting: good, wrong password, the screen's checks, the update question. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void subAccountLoginFillsGlobalSavesUserAndOpensMain() throws Exception {
        // App.MAIN is the main account and "01" the sub-account; the password is given explicitly.
        MainActivity main = App.login(App.MAIN, "01", "111111");
        assertTrue(main != null);
        assertEquals("知味小馆", Global.store.getStorename());
        // The MQTT URI must point at the port on which StandIn's broker listens.
        assertEquals("tcp://127.0.0.1:" + StandIn.mqttPort(), Global.mqttHaUri);
        assertEquals(1, Global.CALL_NUMBER);
        User user = x.getDb(Global.daoConfig).selector(User.class).where("userID", "=", "U1002").findFirst();
        assertEquals("李服务员", user.getRealName());
        // The stored user name joins the main account and the sub-account with a colon.
        assertEquals(App.MAIN + ":01", user.getUserName());
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences accounts = app.getSharedPreferences("accounts", 0);
        assertEquals(App.MAIN, accounts.getString("main_accounts", ""));
        assertEquals("01", accounts.getString("son_accounts", ""));
        assertTrue(App.startedServices().contains(LongRunningService.class.getName()));
        // Ends once the broker lists the id from Global.getClientId among its clients; a failing
        // query counts as not connected yet.
        App.waitUntil("MQTT connected", () -> {
            try {
                return StandIn.mqttClients().contains(Global.getClientId());
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = App.openLogin();
        // The sub-account is left empty, so only the main account and the wrong password are sent.
        App.typeLogin(login, App.MAIN, "", "654321");
        App.waitUntil("the server's message", () -> "用户名或密码错误".equals(App.toast()));
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
        assertFalse(login.isFinishing());
        // No activity was started, so the login screen stays in front.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void screenChecksShowTheirMessagesWithoutARequest() {
        LoginActivity login = App.openLogin();
        // Each row holds the main account, the password and the expected toast.
        // App.MAIN.substring(1) is one digit short, a single space must count as an empty
        // password, and 51 ones go past the length limit.
        String[][] cases = {
                {"", "123456", "主帐号不能为空"},
                {App.MAIN.substring(1), "123456", "主帐号手机号码长度有误"},
                {App.MAIN, " ", "密码不能为空"},
                {App.MAIN, "12345", "密码长度不能少于6位"},
                {App.MAIN, new String(new char[51]).replace('\0', '1'), "密码过长"}};
        for (String[] c : cases) {
            App.typeLogin(login, c[0], "", c[1]);
            // Validation runs on the main thread without a request, so draining the looper is
            // enough and no polling is needed.
            ShadowLooper.idleMainLooper();
            assertEquals(c[0] + "/" + c[1], c[2], App.toast());
        }
        // a login request starts by syncing the server time (save reset it to -1)
        assertEquals(-1L, ServerTimeSync.serverTimeBase);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newerServerVersionAsksToUpdateAndCancelGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = -1;  // an older install
        App.typeLogin(App.openLogin(), App.MAIN, "", App.PASSWORD);
        App.waitUntil("the update question", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hint_new_version), shadowOf(dialog).getTitle().toString());
        // The negative button turns down the update, and login must still go on to MainActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.started(MainActivity.class);
    }
}
