/*
 * Adapts a date dialog to a text view: create wraps the given TextView, and each selected date
 * string is written into it unchanged.
 */
package com.zx.cy.view.vip.storedvalue;

import android.widget.TextView;

import com.zx.cy.view.ui.DateDialog;

final class DateTextListener implements DateDialog.OnDateSelectedListener {

    private final TextView textView;

    private DateTextListener(TextView textView) {
        this.textView = textView;
    }

    static DateDialog.OnDateSelectedListener create(TextView textView) {
        return new DateTextListener(textView);
    }

    @Override
    public void onDateSelected(String s) {
        textView.setText(s);
    }
}
