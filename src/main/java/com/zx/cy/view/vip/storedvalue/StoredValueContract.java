/*
 * Pairs the stored-value screen with its presenter. The view receives the presenter through
 * onResult, is handed the four totals, the record list and the VIP level options, and is told the
 * refund outcome; the presenter loads records by phone number or date range, refunds, and prints
 * one record by id.
 */
package com.zx.cy.view.vip.storedvalue;

import com.zx.menu.ResultCallback;
import com.zx.cy.bean.StoredValueRecord;
import com.zx.menu.ConfirmListener;
import com.zx.cy.data.filter.FilterOption;

import java.util.List;

public interface StoredValueContract {
    interface View2 extends ResultCallback<Presenter> {
        void showCashTotal(double cashTotal);
        void showRechargeTotal(double rechargeTotal);
        void showCashGift(double cashGift);
        void showRechargeGift(double rechargeGift);
        void showRecords(List<StoredValueRecord> records);
        void showVipLevels(List<FilterOption> levels);
        void onRefundSuccess();
        void showRefundError(String reason);
    }

    interface Presenter extends ConfirmListener {
        void loadRecordsByNumber(String phoneNumber);
        void loadToday();

        void loadRecordsByDate(String start, String end);

        void refund(String phoneNumber, String password, String reason);

        void printRecord(String recordId);
    }
}
