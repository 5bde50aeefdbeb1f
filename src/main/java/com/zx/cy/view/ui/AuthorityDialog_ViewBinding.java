package com.zx.cy.view.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a;
import butterknife.a.b;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;

public class AuthorityDialog_ViewBinding implements Unbinder {
    private AuthorityDialog target;

    private View cancelButton;
    private View confirmButton;

    public AuthorityDialog_ViewBinding(final AuthorityDialog target, View source) {
        this.target = target;

        target.mTitle = b.a(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mUsername = b.a(source, R.id.username, "field 'mUsername'", MaterialEditText.class);
        target.mPassword = b.a(source, R.id.password, "field 'mPassword'", MaterialEditText.class);
        View view;
        view = b.a(source, R.id.cancel, "method 'onCancel'");
        cancelButton = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onCancel();
            }
        });
        view = b.a(source, R.id.confirm, "method 'onConfirm'");
        confirmButton = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View v) {
                target.onConfirm();
            }
        });
    }

    @Override
    public void a() {
        AuthorityDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mUsername = null;
        target.mPassword = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        confirmButton.setOnClickListener(null);
        confirmButton = null;
    }
}
