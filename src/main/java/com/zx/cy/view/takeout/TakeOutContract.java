/*
 * Declares what the takeout order screen must offer the presenter: loading state, order lists,
 * totals, fees and counts. It also declares a presenter type that adds nothing to ConfirmListener.
 */
package com.zx.cy.view.takeout;

import com.zx.menu.ConfirmListener;
import com.zx.cy.bean.TakeOutOrderBeam;

import java.util.List;

/**
 * @description 外卖订单的视图与presenter契约
 */

public class TakeOutContract {

    interface TakeOutOrderView {

        void hideLoading();


        void setLoading(boolean loading);

        void onActionSuccess();

        void showOrders(List<TakeOutOrderBeam.DataBean> dataBeen);

        void refreshList();

        void showOrderSize(int orderSize);


        void showTotal(double total);

        void showFee(double fee, String msg);

        void showCount(int count, String ids, String ptuser_ids, int takeOutFlag);
    }

    interface Presenter extends ConfirmListener {

    }



}
