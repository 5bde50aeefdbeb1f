/*
 * Assigns ManagementActivity's toolbar and title fields from the given source view and clears them
 * on unbind. Construction fails if either view is absent or of another type.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class ManagementActivity_ViewBinding implements Unbinder {
    private ManagementActivity target;

    public ManagementActivity_ViewBinding(ManagementActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ManagementActivity target = this.target;
        // A repeated unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
