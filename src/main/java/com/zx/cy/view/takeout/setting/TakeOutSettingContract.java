/*
 * Holds the presenter and view interfaces the settings screen and TakeOutPresenter use to talk;
 * View2 callbacks receive the type passed to the request.
 */
package com.zx.cy.view.takeout.setting;

import com.zx.menu.ConfirmListener;

public class TakeOutSettingContract {

    interface Presenter extends ConfirmListener {
    }

    interface View2 {
        void setShadeVisible(boolean v);

        void onOpenSuccess(int type);

        void onCloseSuccess(int type);

        void hideElemeDialog();
    }
}
