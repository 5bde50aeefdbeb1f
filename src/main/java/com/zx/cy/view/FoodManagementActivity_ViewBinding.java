/*
 * Binds the toolbar and its title view from a layout root into the activity's fields by resource
 * id, and Utils fails if either view is missing or of the wrong type. unbind clears both fields
 * and may be called only once; a second call throws IllegalStateException.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class FoodManagementActivity_ViewBinding implements Unbinder {
    private FoodManagementActivity target;

    public FoodManagementActivity_ViewBinding(FoodManagementActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        FoodManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
