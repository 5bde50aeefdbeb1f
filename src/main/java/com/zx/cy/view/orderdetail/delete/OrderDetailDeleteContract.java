/*
 * Pairs the deletion presenter with a view that receives the deleted records once the server
 * accepts them.
 */
package com.zx.cy.view.orderdetail.delete;

import com.zx.menu.ConfirmListener;
import com.zx.pos.view.orderdetail.OrderDetailAdapter;

import java.util.Map;

public class OrderDetailDeleteContract {

    interface Presenter extends ConfirmListener {

    }

    interface View2 {
        void onDeleted(Map<String, OrderDetailAdapter.DeleteRecord> deleteRecords);
    }
}
