/*
 * Declares the shift screen's display callback and a presenter that only adds ConfirmListener's
 * lifecycle hooks.
 */
package com.zx.cy.view.shift;

import com.zx.menu.ConfirmListener;

import java.util.List;

public interface ShiftContract {
    interface Presenter extends ConfirmListener {
    }

    interface View2 {
        void showStaffs(List<String> staffs);
    }
}
