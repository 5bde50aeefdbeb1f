/*
 * Loads the account data for the delay screen and hands it to the view. loadAccount asks the API
 * for the current store user's entries, casts the response data to Account and passes it to
 * showAccount. Errors are left to ErrorHandlingDisposableObserver. Subscriptions are collected in
 * a CompositeDisposable that exists only after onConfirm, so onConfirm must come before
 * loadAccount and onCancel.
 */
package com.zx.cy.view.pay.delay;

import android.content.Context;

import com.zx.cy.bean.Account;
import com.zx.cy.model.Global;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ApiClient;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DelayPresenter implements DelayContract.DelayPresenterContract {

    private Context context;

    private DelayContract.DelayView view;
    private CompositeDisposable disposables;

    public DelayPresenter(Context context, DelayContract.DelayView view) {
        this.context = context;
        this.view = view;
    }

    public void loadAccount() {
        Disposable disposable = ApiClient.getInstance().getApi()
                .getDelayPayer(Global.store.getPtuser_ids())
                .compose(new IoMainTransformer<>())
                .map(result -> (Account) result.data)
                .subscribeWith(
                        new ErrorHandlingDisposableObserver<Account>(context) {
                            @Override
                            public void onNext(Account account) {
                                view.showAccount(account);
                            }
                        }
                );

        addDisposable(disposable);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onConfirm() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        // clear disposes every held subscription but keeps the container usable; the next resume
        // still replaces it through onConfirm.
        disposables.clear();
    }

}
