/*
 * Fills SoundSettingActivity's toolbar and title fields from views looked up by id, throwing with
 * the field name when a view is missing or mistyped. The radio buttons and save text are looked up
 * by the activity itself.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class SoundSettingActivity_ViewBinding implements Unbinder {

    private SoundSettingActivity target;

    public SoundSettingActivity_ViewBinding(SoundSettingActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SoundSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here makes a repeated unbind fail the check above.
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
