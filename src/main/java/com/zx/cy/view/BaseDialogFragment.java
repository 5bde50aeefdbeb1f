/*
 * Base for dialog fragments whose subclasses store their view binding in unbinder; onDestroyView
 * releases that binding once and then forgets it.
 */
package com.zx.cy.view;

import android.support.v4.app.DialogFragment;

import butterknife.Unbinder;

/**
 * Dialog fragment that releases its view bindings when its view is destroyed.
 */
public class BaseDialogFragment extends DialogFragment {
    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null when a subclass never bound views.
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field makes a later onDestroyView skip the unbind instead of calling it
            // on a binding that is already cleared, which would throw.
            unbinder = null;
        }
    }
}
