/*
 * Fills ShiftActivity's four annotated view fields from a layout and clears them in unbind. Each
 * lookup fails, with the quoted field name in its message, if the id is missing or the view has
 * another type.
 */
package com.zx.cy.view.shift;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class ShiftActivity_ViewBinding implements Unbinder {

    private ShiftActivity target;

    public ShiftActivity_ViewBinding(ShiftActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.staffs, "field 'mRecyclerView'", RecyclerView.class);
        target.mConfirmButton = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'mConfirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        ShiftActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Clearing the fields stops the activity from holding its views after unbinding.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mRecyclerView = null;
        target.mConfirmButton = null;
    }
}
