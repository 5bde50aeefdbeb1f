/*
 * Connects the discount screen to its presenter. updateSelection receives the server's full sale
 * id list when checked and the one removed id when not.
 */
package com.zx.cy.view.pay.discount;

import com.zx.cy.bean.SalesList;
import com.zx.menu.ConfirmListener;

public interface DiscountContract {
  interface DiscountView {

    void showSales(SalesList sales);

    void updateSelection(String saleIds, int position, boolean checked);
  }

  interface DiscountPresenterContract extends ConfirmListener {

  }
}
