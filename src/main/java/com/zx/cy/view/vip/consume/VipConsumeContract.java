/*
 * Declares what the member consumption screen can show and which searches its presenter offers;
 * each search result ends in the view's show methods.
 */
package com.zx.cy.view.vip.consume;

import com.zx.cy.bean.ConsumingRecord;
import com.zx.cy.data.filter.FilterOption;

import java.util.List;

/**
 * Contract between the member consumption screen and its presenter.
 */
public interface VipConsumeContract {
    interface VipConsumeContractView {
        /**
         * Lets the presenter register itself with the view.
         */
        void setPresenter(VipConsumeContractPresenter presenter);

        void showRecords(List<ConsumingRecord> records);

        /** Sum of the amounts received. */
        void showTotalAmount(double amount);

        /** Part of the total paid from stored value. */
        void showStoredAmount(double amount);

        /** Part of the total paid by other means. */
        void showNoStoredAmount(double amount);

        void showDiscountAmount(double amount);

        /**
         * Options for filtering records by member level.
         */
        void showVipLevels(List<FilterOption> levels);
    }

    interface VipConsumeContractPresenter {
        /** Must run before any search. */
        void start();

        void stop();

        /**
         * Searches the whole current day.
         */
        void searchToday();

        /**
         * Finds the records of one member by the number entered.
         */
        void searchByNumber(String number);

        /** Dates as "yyyy-MM-dd HH:mm:ss". */
        void searchByDateRange(String start, String end);
    }
}
