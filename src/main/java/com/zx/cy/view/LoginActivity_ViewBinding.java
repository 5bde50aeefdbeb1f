/*
 * Assigns LoginActivity's five annotated view fields from the inflated layout and clears them
 * again on unbind. The constructor looks up each view by id and casts it to the field's type,
 * failing if a view is absent or of another type. The description string names the field in that
 * error.
 */
package com.zx.cy.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.et_username_p = Utils.findRequiredViewAsType(source, R.id.et_username_p, "field 'et_username_p'", MaterialEditText.class);
        target.et_username_c = Utils.findRequiredViewAsType(source, R.id.et_username_c, "field 'et_username_c'", MaterialEditText.class);
        target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", MaterialEditText.class);
        target.mLoginButton = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mLoginButton'", TextView.class);
        target.mSettingButton = Utils.findRequiredViewAsType(source, R.id.login_set, "field 'mSettingButton'", TextView.class);
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws, because the first call nulls target. Clearing the fields drops
        // the activity's references to its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_username_p = null;
        target.et_username_c = null;
        target.et_password = null;
        target.mLoginButton = null;
        target.mSettingButton = null;
    }
}
