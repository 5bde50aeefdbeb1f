/*
 * Pairs the gift screen's view, which shows records, the empty hint or a credentials prompt, with
 * the presenter that loads records and submits gifts.
 */
package com.zx.cy.view.free;

import com.zx.menu.ConfirmListener;
import com.zx.menu.ResultCallback;
import com.zx.cy.bean.OrderRecord;

import java.util.List;

public interface FreeContract {
  public interface FreeView extends ResultCallback<FreePresenter> {
    public void showNoGiftHint();

    public void showGifts(List<OrderRecord> records);

    public void showPasswordDialog(String orderIds, String reason);
  }

  public interface FreePresenter extends ConfirmListener {
    public void loadGifts();

    public void confirmReturn(String orders, String reason, String userName, String password);
  }
}
