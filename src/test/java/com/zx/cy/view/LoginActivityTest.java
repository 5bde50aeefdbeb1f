/*
 * Resolves the launcher intent, limited to the app's own package, through the package manager and
 * requires LoginActivity as the first match. It then starts that activity with the same intent and
 * checks the account hint, the sub-account and password fields, the login button text and the
 * settings entry.
 */
package com.zx.cy.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.zx.menu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The program's start: the manifest's launcher intent opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensLoginWithFieldsAndButtons() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first resolved activity is checked, so a second launcher entry listed after it
        // would not fail this.
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);

        // setup takes the activity through create, start, resume and making it visible, so isShown
        // reflects a real window.
        Activity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertEquals("主账号（手机号码）", ((TextView) login.findViewById(R.id.et_username_p)).getHint().toString());
        assertTrue(login.findViewById(R.id.et_username_c).isShown());
        assertTrue(login.findViewById(R.id.et_password).isShown());
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login)).getText().toString());
        assertTrue(login.findViewById(R.id.login_set).isShown());
    }
}
