/*
 * Shows a login-style dialog that reads a username and password and hands the caller a username
 * plus a SHA-1 digest instead of the typed password. newInstance stores an optional title in the
 * arguments, onCreateView binds the views through ButterKnife and picks that title or a default
 * string, and onStart resizes the dialog window to fixed dimension resources. The confirm button
 * checks the input, builds the digest and passes both values to the Callback, which must be set
 * through setCallback before the user confirms. The dialog dismisses itself only on cancel.
 */
package com.zx.cy.view.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.model.Global;
import com.zx.cy.util.Sha1Util;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseFragment;

public class AuthorityDialog extends BaseFragment {

    /**
     * Receives the credentials; it is held only in this field and is not saved in the arguments,
     * so an instance the system recreates has none until setCallback is called again.
     */
    private Callback callback;
    @BindView(R.id.username)
    protected MaterialEditText mUsername;
    @BindView(R.id.password)
    protected MaterialEditText mPassword;
    @BindView(R.id.title)
    protected TextView mTitle;

    public static AuthorityDialog newInstance(String title) {
        AuthorityDialog instance = new AuthorityDialog();
        // no-title style
        instance.setStyle(1, 0);
        // A Bundle is created only when a title is given, so a null argument bundle later means
        // "use the default title".
        if (title != null) {
            Bundle arguments = new Bundle();
            arguments.putString("title", title);
            instance.setArguments(arguments);
        }
        return instance;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_auth, container, false);
        // The binder is kept so it can be released later; the bound fields stay null until this
        // call returns.
        unbinder = ButterKnife.bind(this, v);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTitle.setText(arguments.getString("title"));
        } else {
            mTitle.setText(getString(R.string.auth_title));
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // change window size
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // Width and height both come from dimension resources, so the dialog keeps a fixed
                // pixel size whatever the layout would measure.
                window.setLayout(getResources().getDimensionPixelSize(com.zx.menu.R.dimen.auth_width),
                        getResources().getDimensionPixelSize(com.zx.menu.R.dimen.auth_height));
            }
        }
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    void onConfirm() {
        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();
        // Both fields must be non-empty; otherwise a toast is shown and no callback runs.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ToastUtil.show(getContext(), R.string.auth_hint_enter_username_and_password);
            return;
        }

        // Without a callback, valid input is read and then ignored, and the dialog stays open
        // because confirm never dismisses it.
        if (callback != null) {
            username = Global.getFullUserName(username);
            // The hashed text is the full user name, an "@" and the password, so the same password
            // gives a different digest for each user; the callback's second argument receives this
            // digest, never the raw password.
            String apiKey = Sha1Util.sha1Hex(username + "@" + password);
            callback.onCredentials(username, apiKey);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onCredentials(String username, String password);
    }
}
