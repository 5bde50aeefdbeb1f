/*
 * Loads the records of one order that can still be given away and submits the chosen ones to the
 * server. Subscriptions go into a CompositeDisposable that onConfirm creates and onCancel clears,
 * so onConfirm must be called before either loading method. A successful submit reloads the list,
 * and an error code sends the view to its credentials dialog.
 */
package com.zx.cy.view.free;

import android.content.Context;
import android.text.TextUtils;

import com.zx.cy.bean.Order;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.data.DataProvider;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorConsumer;
import com.pos.network.ErrorHandlingSingleObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.util.Sha1Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FreePresenterImpl implements FreeContract.FreePresenter {
  private Context context;
  private FreeContract.FreeView view;
  private String orderId;
  private CompositeDisposable subscriptions;

  public FreePresenterImpl(Context context, String orderId, FreeContract.FreeView view) {
    this.context = context;
    this.orderId = orderId;
    this.view = view;
  }

  @Override public void onConfirm() {
    subscriptions = new CompositeDisposable();
  }

  @Override public void onCancel() {
    subscriptions.clear();
  }

  public void addSubscription(Disposable subscription) {
    subscriptions.add(subscription);
  }

  @Override public void loadGifts() {
    // The order's records are flattened and kept only when their current status is below 7 and
    // their handseller ids are empty or the literal text "null". They are then gathered back into
    // a single list.
    Disposable subscription = (Disposable) DataProvider.getRemoteApi()
        .getOrder(orderId)
        .observeOn(Schedulers.io())
        .map(Order::getRecords)
        .flatMap((Function) (Function<Iterable, Observable>) Observable::fromIterable)
        .filter((Predicate<OrderRecord>) record -> record.getCurrentStatus() < 7
            && (TextUtils.isEmpty(record.getHandsellerIds()) || record.getHandsellerIds().equals("null")))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new ErrorHandlingSingleObserver<List<OrderRecord>>(context) {
          @Override public void onSuccess(List<OrderRecord> records) {
            showRecords(records);
          }

          public void showRecords(List<OrderRecord> records) {
            // An empty result goes to showNoGiftHint, which closes the screen, instead of showing
            // an empty list.
            if (records.size() == 0) {
              view.showNoGiftHint();
            } else {
              view.showGifts(records);
            }
          }
        });

    addSubscription(subscription);
  }

  @Override public void confirmReturn(String orders, String reason, String userName, String password) {
    // The credential is the SHA-1 hex of the name and password joined by '@'; for example, "a" and
    // "b" hash the text "a@b".
    String cipher = Sha1Util.sha1Hex(userName + '@' + password);
    Disposable subscription = ApiClient.getInstance()
        .getApi()
        .handsel(orderId, orders, reason, Global.user.getUserID(), userName, cipher)
        .compose(new IoMainTransformer<>())
        .subscribe(data -> loadGifts(), new ErrorConsumer<Throwable>(context) {
          // Any error code re-prompts with the same orders and reason, so the call can be retried
          // under other credentials.
          @Override protected void onErrorCode(int errorCode) {
            view.showPasswordDialog(orders, reason);
          }
        });

    addSubscription(subscription);
  }
}
