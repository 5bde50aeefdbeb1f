/*
 * Binds DateDialog's date picker, time picker and two text views to a layout and clears those
 * fields again, in ButterKnife's form. Each lookup fails if its view id is missing from the
 * layout. No click handlers are wired here, so the dialog must attach its own listeners to the
 * bound text views.
 */
package com.zx.cy.view.ui;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class DateDialog_ViewBinding implements Unbinder {
    private DateDialog target;

    /**
     * Fields are assigned in order, so a missing id stops the binding with the earlier fields
     * already set.
     */
    public DateDialog_ViewBinding(DateDialog target, View source) {
        this.target = target;

        target.datepicker = Utils.findRequiredViewAsType(source, R.id.datepicker, "field 'datepicker'", DatePicker.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.time_picker, "field 'timePicker'", TimePicker.class);
        target.cancels = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancels'", TextView.class);
        target.affirmRecharge = Utils.findRequiredViewAsType(source, R.id.affirm, "field 'affirmRecharge'", TextView.class);
    }

    @Override
    public void unbind() {
        DateDialog target = this.target;
        // Guards against clearing twice; the first unbind nulls target, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.datepicker = null;
        target.timePicker = null;
        target.cancels = null;
        target.affirmRecharge = null;
    }
}
