/*
 * Pairs the presenter and view interfaces for the VIP management screen. The presenter extends
 * ConfirmListener, whose onConfirm and onCancel the presenter uses to create and clear its
 * subscription container. The view extends ResultCallback, through which the presenter hands
 * itself to the view from its constructor.
 */
package com.zx.cy.view.vip.management;

import com.zx.menu.ConfirmListener;
import com.zx.menu.ResultCallback;
import com.zx.cy.bean.VipData;
import com.zx.cy.data.filter.FilterOption;

import java.util.List;

public interface VipManagementContract {
    interface ManagementPresenter extends ConfirmListener {

        void searchVip(String vip);

        void selectVip(String vip);

        void loadVips();

        void loadWeekCount();

        void loadMonthCount();

        void loadYearCount();

        void onVerificationRequested();
    }

    interface ManagementView extends ResultCallback<ManagementPresenter> {
        void showTotalBalance(final double accounts);

        /**
         * VipManagementPresenter fills these parameters with the phone number and the level name.
         */
        void showRechargeDialog(final String vipId,final String levelId,final double balance);

        void showVipList(final List<VipData> vipList);

        void openVipDetail(final String vipId);

        void showLevelTabs(final List<FilterOption> tabs);

        void showVipCount(final int count);

        /**
         * Receives the week, month or year count, whichever the presenter was asked for last.
         */
        void showStatCount(final int count);

        void showVerificationDialog();

        void showNotFound();
    }
}
