package com.zx.cy.view.vip.detail;

import com.zx.cy.bean.VipDetails;
import com.zx.menu.ConfirmListener;

/**
 * Contract between the member details screen and its presenter.
 */
public interface VipDetailsContract {
    interface View2 {
        void updateLockStatus(boolean locked);

        void showDetails(VipDetails details);

        void showError(String vipId);

        void openEditor(VipDetails details);

        /**
         * True means the account is locked (lockState 0 = VipDetails.STATE_LOCK), as the presenter passes it.
         */
        void setLocked(boolean locked);
    }

    interface Presenter extends ConfirmListener {
        void loadDetails();

        void showError();

        void toggleLock();

        void requestEdit();
    }
}
