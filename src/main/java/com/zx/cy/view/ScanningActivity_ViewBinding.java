/*
 * Fills ScanningActivity's toolbar and title fields from views found by id under the given root.
 * It throws with the field's name when one is missing, and unbind clears both fields.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class ScanningActivity_ViewBinding implements Unbinder {

    private ScanningActivity target;

    public ScanningActivity_ViewBinding(ScanningActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ScanningActivity target = this.target;
        // Only one unbind is allowed. target is nulled right after this check, so a repeat throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
