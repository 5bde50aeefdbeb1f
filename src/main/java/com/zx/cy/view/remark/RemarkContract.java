/*
 * Pairs the remark screen's display callbacks with the presenter's actions. The presenter also
 * inherits onConfirm and onCancel from ConfirmListener, which the activity uses as start and stop
 * hooks.
 */
package com.zx.cy.view.remark;

import com.zx.menu.ConfirmListener;

import java.util.List;

public interface RemarkContract {

    interface View2 {
        void showCategories(List<String> categories);

        void showRemarks(List<RemarkDetailsAdapter.Remark> remarks);

        void showRemarkSummary(String summary);
    }

    interface Presenter extends ConfirmListener {

        void loadRemarks();

        void onCategorySelected(int position);

        void onRemarkSelected(int categoryPosition, int remarkPosition);
    }
}
