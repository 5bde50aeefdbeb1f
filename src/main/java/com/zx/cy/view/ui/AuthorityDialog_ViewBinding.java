/*
 * Binds AuthorityDialog's views and click handlers to a layout and releases them again, in the
 * form ButterKnife uses. The constructor looks up the title, username and password views and fails
 * if any of them is missing. It also wires the cancel and confirm views to the dialog's handlers.
 * unbind undoes all of this exactly once.
 */
package com.zx.cy.view.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;

public class AuthorityDialog_ViewBinding implements Unbinder {
    private AuthorityDialog target;

    /**
     * Kept only so unbind can detach the click listeners from the same views.
     */
    private View cancelButton;
    private View confirmButton;

    public AuthorityDialog_ViewBinding(final AuthorityDialog target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", MaterialEditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", MaterialEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
        cancelButton = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so a double tap on confirm does
        // not send the credentials twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
        confirmButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        AuthorityDialog target = this.target;
        // A second unbind fails here, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mUsername = null;
        target.mPassword = null;

        // Listeners are removed so the views no longer hold a reference to the dialog through the
        // anonymous listener classes.
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
