/*
 * Connects the screen, which receives a loaded Account, to its presenter's lifecycle contract.
 */
package com.zx.cy.view.pay.delay;

import com.zx.cy.bean.Account;
import com.zx.menu.ConfirmListener;

public interface DelayContract {
  interface DelayView {
    void showAccount(Account account);
  }

  interface DelayPresenterContract extends ConfirmListener {

  }
}
