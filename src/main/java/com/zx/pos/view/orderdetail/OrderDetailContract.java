/*
 * Declares the interfaces that link the order-detail screen to its logic. OrderDetailView adds
 * nothing beyond ConfirmListener. OrderDetailCallback receives table, order, records and amounts
 * for display, along with load and submit start and end signals, refresh, cancel and finish
 * events, and messages.
 */
package com.zx.pos.view.orderdetail;

import com.zx.cy.bean.Order;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.bean.Table;
import com.zx.menu.ConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailContract {
    interface OrderDetailView extends ConfirmListener {
    }

    interface OrderDetailCallback {
        void showTable(String[] permission, String error, Table table);

        void showOrder(Order order);

        void showItems(List<TableGroup> tables);

        /**
         * opPenSection is passed through unchanged alongside the record list.
         */
        void showRecords(ArrayList<OrderRecord> orderRecordV2s, int opPenSection);

        void onLoadStart();

        void onLoadEnd();

        void onSubmitStart();

        void onSubmitEnd();

        void onRefresh();

        void onCancel();

        void onFinish();

        void showAmounts(double originalAmount, double amount, double authFreeAmount, double rate);

        void showPair(String weappid, String codeRequest);

        void showMessage(String msg);
    }
}
