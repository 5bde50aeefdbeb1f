/*
 * Fills a ShiftAdapter row holder's name label and radio button from the row view, and clears both
 * in unbind. Lookups fail with the quoted field name if an id is missing or the view has another
 * type; unbinding twice throws.
 */
package com.zx.cy.view.shift;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class ShiftAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShiftAdapter.ViewHolder target;

    public ShiftAdapter$ViewHolder_ViewBinding(ShiftAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.staff_name, "field 'name'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.checker, "field 'button'", RadioButton.class);
    }

    @Override
    public void unbind() {
        ShiftAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeat unbind hit the check above.
        this.target = null;
        target.name = null;
        target.button = null;
    }
}
