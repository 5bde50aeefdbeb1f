/*
 * Shows a bare spinner in a borderless, transparent dialog that the user cannot close; only a call
 * to dismiss removes it.
 */
package com.zx.cy.view.takeout.setting;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Busy overlay shown while a shop open/close request runs; the user cannot dismiss it.
 */
public class TakeOutShadeDialog extends DialogFragment {

    public TakeOutShadeDialog() {
    }

    public static TakeOutShadeDialog newInstance() {
        TakeOutShadeDialog shadeDialog = new TakeOutShadeDialog();
        shadeDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Turns off closing by the back key and by touching outside, so the spinner stays until
        // the request's own callbacks dismiss it.
        shadeDialog.setCancelable(false);
        return shadeDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent background leaves only the spinner visible over the screen.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return new ProgressBar(getActivity());
    }

    /**
     * Callers dismiss it both on success and when the request ends, so only a shown overlay is closed.
     */
    @Override
    public void dismiss() {
        // Before the dialog is added, or after it is removed, the call does nothing.
        if (isAdded())
            super.dismiss();
    }
}
